/*
 * Runnable that carries an int value into a deferred step chosen by kind. Kind 1 finishes a boost
 * on a BaseActivity and takes value as the available memory in MB measured before the boost. Any
 * other kind saves value as the boost frequency on BoostSettings. Kind 1 chains further posts on
 * the main thread: AppendLine writes each result line, then DelayedUpdate with 1 ends the boost.
 */
package app.boost;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.quameza.gfx.BoostSettings;
import com.quameza.gfx.ShowNotificationIntentService;
import com.quameza.gfxpro.R;

import app.overlay.SystemUtils;

// Delayed step that carries a number: the memory before a boost, or the chosen frequency.
public final class DelayedValueStep implements Runnable {
    public final int value;
    public final int kind;
    public final Object target;

    public DelayedValueStep(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                // the boost is done: shows the freed and the available memory, one line every
                // 500 ms, then ends it
                BaseActivity activity = (BaseActivity) target;
                // Index 1 of the array from getMemoryMb is read as the memory available now and
                // narrowed to int.
                int available = (int) SystemUtils.getMemoryMb(activity)[1];
                // Freed memory is clamped at zero. With 1000 MB before and 1500 MB now it reports
                // 500; with 1500 MB before and 1000 MB now it reports 0 rather than -500.
                String[] lines = {activity.getString(R.string.freed_memory, Math.max(0, available - value)),
                        activity.getString(R.string.available_memory, available)};
                Handler handler = new Handler(Looper.getMainLooper());
                for (int i = 0; i < lines.length; i++) {
                    // Line i is posted at 500*i ms: the first at once and the second at 500 ms.
                    // The ending step follows at 1000 ms, after both lines.
                    handler.postDelayed(new AppendLine(activity, lines, i), 500L * i);
                }
                handler.postDelayed(new DelayedUpdate(activity, 1), 500L * lines.length);
                break;
            }
            default: {
                // stores the chosen frequency after the wait; a non-zero one starts auto boost
                BoostSettings host = (BoostSettings) target;
                host.setIntPref("freq", value);
                host.waitLayout.setVisibility(View.GONE);
                if (value != 0) {
                    Intent service = new Intent(host, ShowNotificationIntentService.class);
                    // Binds through the host's serviceConnection, then starts the same service
                    // with the AUTO_BOOST_SHOW action. A value of 0 skips both, so choosing 0
                    // starts nothing here.
                    host.bindService(service, host.serviceConnection, Context.BIND_AUTO_CREATE);
                    service.setAction("AUTO_BOOST_SHOW");
                    host.startService(service);
                }
                break;
            }
        }
    }
}
