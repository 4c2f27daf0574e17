/*
 * Binds a fixed state number to a bottom sheet behavior, so that whenever callback a fires with
 * any view, the behavior's C is called with that state and true is returned.
 */
package app.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import j0.l_2;

public final class BottomSheetStateListener implements l_2 {
    public final BottomSheetBehavior behavior;
    public final int state;

    public BottomSheetStateListener(BottomSheetBehavior behavior, int state) {
        super();
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public final boolean a(View view) {
        this.behavior.C(this.state);
        return true;
    }
}
