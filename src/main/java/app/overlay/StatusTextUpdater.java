/*
 * Fills the priority, disturb and cleared-RAM text views on the main thread. When a view and a
 * context are given, it counts calls in SystemUtils.startCount, plays the enter animation on the
 * layout from the second call on, and always queues DelayedHideRunnable mode 1 two seconds later.
 */
package app.overlay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quameza.gfxpro.R;

import app.anim.DelayedHideRunnable;

import java.text.MessageFormat;

public final class StatusTextUpdater implements Runnable {
    public final TextView priorityView;
    public final boolean priorityOn;
    public final TextView disturbView;
    public final boolean disturbOn;
    public final TextView clearedView;
    public final int clearedMb;
    public final View overlayView;
    public final Context context;
    public final LinearLayout layout;

    public StatusTextUpdater(TextView priorityView, boolean priorityOn, TextView disturbView, boolean disturbOn, TextView clearedView, int clearedMb, View overlayView, Context context, LinearLayout layout) {
        this.priorityView = priorityView;
        this.priorityOn = priorityOn;
        this.disturbView = disturbView;
        this.disturbOn = disturbOn;
        this.clearedView = clearedView;
        this.clearedMb = clearedMb;
        this.overlayView = overlayView;
        this.context = context;
        this.layout = layout;
    }

    @Override
    public void run() {
        this.priorityView.setText(this.priorityOn ? "ON" : "OFF");
        this.disturbView.setText(this.disturbOn ? "ON" : "OFF");
        // MessageFormat formats the number with the locale's grouping, so 1234 shows as "1,234 MB"
        // in an English locale.
        this.clearedView.setText(MessageFormat.format("{0} MB", this.clearedMb));
        if (this.overlayView != null && this.context != null) {
            Animation an = AnimationUtils.loadAnimation(this.context, R.anim.overlay_anim_enter2);
            // The listener makes the layout VISIBLE when the animation starts, so on the first
            // call, with no animation, the layout's visibility is left as it was.
            an.setAnimationListener(new VisibleOnStartListener(this.layout));
            // startCount is static and never reset here. It counts calls across all updaters, so
            // only the very first call skips the animation.
            SystemUtils.startCount = SystemUtils.startCount + 1;
            if (SystemUtils.startCount >= 2 && this.layout != null) {
                this.layout.startAnimation(an);
            }
            // Queued on every call, whether or not the animation started, 2000 ms after this run.
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedHideRunnable(this.layout, 1, this.context), 2000);
        }
    }
}
