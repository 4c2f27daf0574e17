/*
 * Runnable that dispatches on kind to one deferred UI step on target: 6 ends a game boost and
 * starts its countdown, 7 redraws that countdown, 8 fills the game grid, and any other value
 * refreshes the main screen's games. Kinds 6 and 7 share the BaseActivity's countdown field. Kind
 * 7 expects the CountdownTask itself as its target and reads the activity from it.
 */
package app.boost;

import android.view.View;

import com.quameza.gfx.GameList;
import com.quameza.gfx.MainActivity;
import com.quameza.gfxpro.R;

import java.util.Timer;

// Delayed steps of the game boost and the game grids; kind selects the step.
public final class DelayedStep implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedStep(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                // the game boost is done: shows it, then counts down from 3, once a second
                BaseActivity activity = (BaseActivity) target;
                activity.outputView.setText(R.string.completed);
                activity.progressBar.setVisibility(View.GONE);
                activity.imageView.setVisibility(View.VISIBLE);
                activity.finished = true;
                activity.layout.setVisibility(View.VISIBLE);
                activity.countdown = 3;
                activity.textView.setText(String.valueOf(activity.countdown));
                // The Timer runs CountdownTask off the main thread, first after 1000 ms and then
                // every 1000 ms, so its screen updates come back as kind 7 steps. No reference to
                // the Timer is kept here.
                new Timer().scheduleAtFixedRate(new CountdownTask(activity), 1000L, 1000L);
                break;
            }
            case 7: {
                // shows the count that CountdownTask has just lowered
                BaseActivity activity = ((CountdownTask) target).activity;
                activity.textView.setText(String.valueOf(activity.countdown));
                break;
            }
            case 8: {
                GameList host = (GameList) target;
                // Builds a new adapter from the apps that are enabled at this moment, replacing
                // any earlier adapter.
                host.gameGrid.setAdapter(new AppGridAdapter(host, AppInfo.getEnabledApps(host)));
                break;
            }
            default: {
                ((MainActivity) target).refreshGames();
                break;
            }
        }
    }
}
