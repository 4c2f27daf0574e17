/*
 * Holds a panel, a mode and a context until it is run. Any mode other than 1 does nothing, and a
 * null layout is skipped before the animation is loaded.
 */
package app.anim;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.quameza.gfxpro.R;

import app.overlay.HideOnEndListener;

// Delayed overlay panel change; mode 1 slides the panel out and leaves it GONE.
public final class DelayedHideRunnable implements Runnable {
    public final LinearLayout layout;
    public final int mode;
    public final Context context;

    public DelayedHideRunnable(LinearLayout layout, int mode, Context context) {
        this.layout = layout;
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 1: {
                if (layout != null) {
                    Animation an = AnimationUtils.loadAnimation(context, R.anim.overlay_anim_exit);
                    // The listener is attached before startAnimation so that it gets this
                    // animation's end. The animation by itself never changes the view's
                    // visibility.
                    an.setAnimationListener(new HideOnEndListener(layout));
                    layout.startAnimation(an);
                }
                break;
            }
        }
    }
}
