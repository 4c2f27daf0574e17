/*
 * Makes the given layout VISIBLE as soon as the animation it listens to starts, so it appears from
 * the first frame. A null layout is skipped, and end and repeat events do nothing.
 */
package app.overlay;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

public final class VisibleOnStartListener implements Animation.AnimationListener {
    public final View view;

    public VisibleOnStartListener(LinearLayout linearLayout) {
        this.view = linearLayout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (this.view != null) {
            this.view.setVisibility(View.VISIBLE);
        }
    }
}
