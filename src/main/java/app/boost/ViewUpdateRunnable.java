/*
 * Runnable that applies the int n to a UI target when run. With mode 0 it shows n as percentage
 * text on a TextView; with any other mode it passes n to the t method of a SideSheetBehavior.
 */
package app.boost;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.text.MessageFormat;

/**
 * Posted UI update. Mode 0 casts target to TextView, and any other mode casts it to
 * SideSheetBehavior.
 */
public final class ViewUpdateRunnable implements Runnable {
    @Override
    public final void run() {
        switch (this.mode) {
            // MessageFormat applies locale number grouping, so an n of 1500 is shown as "1,500 %"
            // in an English locale.
            case 0:
                ((TextView) this.target).setText(MessageFormat.format("{0} %", this.n));
                break;
            default:
                SideSheetBehavior behavior = (SideSheetBehavior) this.target;
                View view = (View)behavior.n.get();
                // If behavior.n.get() returns null, the update is skipped without error.
                if (view != null) {
                    behavior.t(view, this.n, false);
                }
        }
    }

    public final int mode;

    public final Object target;

    /**
     * The value applied by both modes: formatted as text for mode 0, passed to t otherwise.
     */
    public final int n;

    public ViewUpdateRunnable(int n, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.n = n;
    }
}
