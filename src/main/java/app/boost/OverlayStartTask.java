/*
 * Runnable that, when run, loads the default shared preferences into SystemUtils.prefs, replaces
 * SystemUtils.timer with a new Timer, and schedules an app.overlay.OverlayStartTask on it at a
 * fixed rate. The view, window manager and layout parameters captured in the constructor are
 * passed straight through to that scheduled task.
 */
package app.boost;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;

import app.overlay.SystemUtils;
import com.quameza.gfx.ShowNotificationIntentService;

import java.util.Timer;

public final class OverlayStartTask implements Runnable {
    @Override
    public final void run() {
        // Reads the static application context from ShowNotificationIntentService, so that field
        // must be set before run() is called.
        final Context context = ShowNotificationIntentService.appContext;
        SystemUtils.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SystemUtils.timer = new Timer();
        // A delay of 0 starts the first execution at once, and period is in milliseconds, so a
        // period of 1000 repeats the task once per second.
        SystemUtils.timer.scheduleAtFixedRate(new app.overlay.OverlayStartTask(context, this.overlayView, this.windowManager, this.layoutParams), 0, this.period);
    }

    public OverlayStartTask(final int period, final View overlayView, final WindowManager windowManager, final WindowManager.LayoutParams layoutParams) {
        this.period = period;
        this.overlayView = overlayView;
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
    }

    final public int period;
    final public View overlayView;
    final public WindowManager windowManager;
    final public WindowManager.LayoutParams layoutParams;
}
