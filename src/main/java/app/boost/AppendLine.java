/*
 * Runnable that adds lines[index] to the activity's outputView after a blank line: text "A" and
 * line "B" become "A\n\nB". It touches a TextView, so it has to run on the UI thread.
 */
package app.boost;

import android.widget.TextView;

// Appends one line to the activity's output text.
public final class AppendLine implements Runnable {
    public final int index;
    public final BaseActivity activity;
    public final String[] lines;

    public AppendLine(BaseActivity activity, String[] lines, int index) {
        this.activity = activity;
        this.lines = lines;
        this.index = index;
    }

    @Override
    public final void run() {
        TextView tv = activity.outputView;
        tv.setText(String.format("%s\n\n%s", tv.getText(), lines[index]));
    }
}
