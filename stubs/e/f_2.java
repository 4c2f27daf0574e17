package e;

import android.app.ActionBar;
import android.app.Activity;

/**
 * Stand-in for the support library's activity with an action bar (minified e.f_2), on the
 * platform Activity and its window's action bar.
 */
public class f_2 extends Activity {
    public y_2 bar;

    /** The window's action bar, or null when the window has none. */
    public a_2 r() {
        ActionBar actionBar = getActionBar();
        if (bar == null && actionBar != null) {
            bar = new y_2(this, actionBar);
        }
        return bar;
    }

    /** Up navigation: runs when the action bar's up button is pressed. */
    public boolean s() {
        return false;
    }

    @Override
    public boolean onNavigateUp() {
        return s();
    }
}
