/*
 * Timer task that lowers the activity's countdown by one on each run and posts DelayedStep kind 7
 * to the UI thread after each step down. It cancels itself once the count reaches 0, and a count
 * already at 0 is cancelled on the first run.
 */
package app.boost;

import java.util.TimerTask;

public final class CountdownTask extends TimerTask {
    public final BaseActivity activity;

    public CountdownTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.countdown > 0) {
            this.activity.countdown--;
            this.activity.runOnUiThread(new DelayedStep(7, this));
        }

        if (this.activity.countdown == 0) {
            this.cancel();
        }
    }
}
