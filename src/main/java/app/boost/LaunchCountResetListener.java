/*
 * On click, resets the stored "launch_count" to zero through the supplied editor and hides the
 * activity's rate layout.
 */
package app.boost;

import android.content.SharedPreferences;
import android.view.View;

import com.quameza.gfx.MainActivity;

public final class LaunchCountResetListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        editor.putLong("launch_count", 0);
        // apply() writes asynchronously, and because the editor comes from the caller, any other
        // edits already pending on it are written too.
        editor.apply();
        activity.rateLayout.setVisibility(View.GONE);
    }

    public final MainActivity activity;
    public final SharedPreferences.Editor editor;

    public LaunchCountResetListener(MainActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }
}
