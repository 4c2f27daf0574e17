/*
 * Forwards each float from a ValueAnimator into the object held in the behavior's field i. The
 * value is written to that object's state field j, and a redraw is requested only when the value
 * actually differs.
 */
package app.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import w2.f_2;

public final class BottomSheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public BottomSheetAnimationListener(BottomSheetBehavior behavior) {
        super();
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float v = (float) valueAnimator.getAnimatedValue();
        f_2 materialShapeDrawable = this.behavior.i;
        if (materialShapeDrawable != null) {
            f_2.b_2 state = materialShapeDrawable.j;
            // An equal value returns early, which skips a redundant redraw. Otherwise n is set to
            // true before invalidateSelf is called.
            if (state.j != v) {
                state.j = v;
                materialShapeDrawable.n = true;
                materialShapeDrawable.invalidateSelf();
            }
        }
    }
}
