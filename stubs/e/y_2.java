package e;

import android.app.ActionBar;
import android.content.Context;

/**
 * Stand-in for the support library's window action bar (minified e.y_2), handing on to the
 * platform android.app.ActionBar.
 */
public final class y_2 extends a_2 {
    public final Context a;
    public final Display e;
    public boolean h;

    public y_2(Context a, ActionBar actionBar) {
        this.a = a;
        this.e = new Display(actionBar);
    }

    /** The bar's display options and title. */
    public static final class Display {
        public final ActionBar actionBar;

        public Display(ActionBar actionBar) {
            this.actionBar = actionBar;
        }

        public int o() {
            return actionBar.getDisplayOptions();
        }

        public void m(int options) {
            actionBar.setDisplayOptions(options);
        }

        public void setTitle(CharSequence title) {
            actionBar.setTitle(title);
        }
    }
}
