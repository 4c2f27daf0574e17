package app.boost;

import android.widget.TextView;

/**
 * Sets both TextViews in one posted Runnable: key goes to the first view and text to the second.
 */
public final class TextPairUpdater implements Runnable {
    @Override
    public final void run() {
        textView.setText(key);
        textView2.setText(text);
    }

    public TextPairUpdater(final TextView textView, final String key, final TextView textView2, final String text) {
        this.textView = textView;
        this.key = key;
        this.textView2 = textView2;
        this.text = text;
    }

    final public TextView textView;
    final public String key;
    final public TextView textView2;
    final public String text;
}
