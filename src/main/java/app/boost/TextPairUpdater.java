package app.boost;

import android.widget.TextView;

/**
 * Sets both TextViews in one posted Runnable: firstText goes to the first view and secondText to
 * the second.
 */
public final class TextPairUpdater implements Runnable {
    @Override
    public final void run() {
        textView.setText(firstText);
        textView2.setText(secondText);
    }

    public TextPairUpdater(final TextView textView, final String firstText, final TextView textView2, final String secondText) {
        this.textView = textView;
        this.firstText = firstText;
        this.textView2 = textView2;
        this.secondText = secondText;
    }

    final public TextView textView;
    final public String firstText;
    final public TextView textView2;
    final public String secondText;
}
