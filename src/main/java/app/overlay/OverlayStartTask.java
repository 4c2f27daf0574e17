/*
 * Runs on a Timer thread and drives one overlay session. It measures available memory, cleans
 * memory when allowed, and measures again to get the MB freed. View work is posted to the main
 * looper: attaching the view if needed, setting its alpha, and showing the status texts. It also
 * adds a per-second OverlayUpdateTask to SystemUtils.timer, and when "freq" is 0 it posts
 * OverlayAction mode 2 and cancels itself.
 */
package app.overlay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.boost.SessionFlags;

import com.quameza.gfxpro.R;

import app.tasks.OverlayAction;

import java.util.TimerTask;

public final class OverlayStartTask extends TimerTask {
    public final Context context;
    public final View view;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams params;

    public OverlayStartTask(Context context, View view, WindowManager windowManager, WindowManager.LayoutParams params) {
        this.context = context;
        this.view = view;
        this.windowManager = windowManager;
        this.params = params;
    }

    @Override
    public void run() {
        int priorityMemClean;
        // Available memory before the cleanup, compared with the reading after it below.
        int ram = (int) SystemUtils.getMemoryMb(this.context)[1];
        if (SessionFlags.canKillProcesses) {
            // Cleans only with the kill permission; SystemUtils.prefs was set before this was scheduled.
            SystemUtils.cleanMemory(this.context);
        }
        // Read once per run, so the attach and alpha runnables below see the same value.
        boolean showOverlay = SystemUtils.prefs.getBoolean("showOverlay", false);
        // A null window token means the view is not attached yet. Both runnables go to the same
        // main-looper queue, so the attach runs before the alpha change.
        if (this.view.getWindowToken() == null) {
            new Handler(Looper.getMainLooper()).post(new OverlayAttachRunnable(this.context, showOverlay, this.windowManager, this.view, this.params));
        }
        try {
            new Handler(Looper.getMainLooper()).post(new AlphaUpdateRunnable(this.view, showOverlay, 0));
            // Each run adds to the shared timer a task that checks "freq" every 1000 ms.
            SystemUtils.timer.scheduleAtFixedRate(new OverlayUpdateTask(this.context, this.view, this.windowManager), 0L, 1000L);
            // Example: 1500 MB available before and 1800 MB after gives 300. If other apps used
            // memory in the meantime, the difference is negative and is clamped to 0.
            priorityMemClean = (int) SystemUtils.getMemoryMb(this.context)[1] - ram;
            if (priorityMemClean < 0) {
                priorityMemClean = 0;
            }
            boolean priorityOn = SystemUtils.prefs.getBoolean("priority", false);
            boolean disturbOn = SystemUtils.prefs.getBoolean("disturb", false);
            TextView priorityView = this.view.findViewById(R.id.tv_priority);
            TextView disturbView = this.view.findViewById(R.id.tv_disturb);
            TextView clearedView = this.view.findViewById(R.id.clearedRam);
            LinearLayout linearLayout = this.view.findViewById(R.id.main);
            new Handler(Looper.getMainLooper()).post(new StatusTextUpdater(priorityView, priorityOn, disturbView, disturbOn, clearedView, priorityMemClean, this.view, this.context, linearLayout));
            if (SystemUtils.prefs.getInt("freq", 0) == 0) {
                new Handler(Looper.getMainLooper()).post(new OverlayAction(this.view, 2, this.windowManager));
                // cancel() stops only this TimerTask. The OverlayUpdateTask scheduled above with
                // zero delay also sees "freq" 0 and cancels the whole timer.
                cancel();
            }
        } catch (IllegalArgumentException e) {
            Log.e("HardwareInfo", "cant set");
        }
    }
}
