/*
 * Adds the overlay view to the WindowManager on the thread it is posted to, but only when enabled
 * is true and ShowNotificationIntentService is among the running services the ActivityManager
 * reports.
 */
package app.overlay;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.quameza.gfx.ShowNotificationIntentService;

public final class OverlayAttachRunnable implements Runnable {
    public final Context context;
    public final boolean enabled;
    public final WindowManager windowManager;
    public final View view;
    public final WindowManager.LayoutParams layoutParams;

    public OverlayAttachRunnable(Context context, boolean enabled, WindowManager windowManager, View view, WindowManager.LayoutParams layoutParams) {
        this.context = context;
        this.enabled = enabled;
        this.windowManager = windowManager;
        this.view = view;
        this.layoutParams = layoutParams;
    }

    @Override
    public void run() {
        boolean serviceRunning = false;
        try {
            ActivityManager manager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
            // The loop stops at the first service whose class name matches; an empty list leaves
            // serviceRunning false and nothing is added.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (ShowNotificationIntentService.class.getName().equals(service.service.getClassName())) {
                    serviceRunning = true;
                    break;
                }
            }
            if (serviceRunning && this.enabled) {
                this.windowManager.addView(this.view, this.layoutParams);
            }
        } catch (IllegalArgumentException e) {
            Log.e("HardwareInfo", "view not found");
        }
    }
}
