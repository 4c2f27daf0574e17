package app.overlay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;

import java.util.TimerTask;

import app.tasks.OverlayAction;

/**
 * Each tick re-reads the default preferences, so a change to "freq" is seen within one period.
 * When "freq" is 0 it posts OverlayAction mode 2 to the main thread and cancels the shared
 * SystemUtils.timer, which runs this task.
 */
public final class OverlayUpdateTask extends TimerTask {
    public final Context context;
    public final View view;
    public final WindowManager windowManager;

    public OverlayUpdateTask(Context context, View view, WindowManager windowManager) {
        this.context = context;
        this.view = view;
        this.windowManager = windowManager;
    }

    @Override
    public void run() {
        SystemUtils.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        if (SystemUtils.prefs.getInt("freq", 0) == 0) {
            new Handler(Looper.getMainLooper()).post(new OverlayAction(this.view, 2, this.windowManager));
            SystemUtils.timer.cancel();
        }
    }
}
