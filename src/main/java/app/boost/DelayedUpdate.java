/*
 * Finishes a run on a BaseActivity, chosen by kind. Kind 0 shows the completed text, hides the
 * progress bar, shows the image and saves resValue, fpsValue and grpValue. Any other kind shows
 * the same finished views and starts the ShowNotificationIntentService network listener. Both
 * kinds set finished to true. It touches views, so it must run on the UI thread; runDelayedAction
 * posts kind 0 through a Handler.
 */
package app.boost;

import android.content.SharedPreferences;
import android.view.View;

import com.quameza.gfx.ShowNotificationIntentService;
import com.quameza.gfxpro.R;

// Delayed UI updates of a BaseActivity once a run has completed.
public final class DelayedUpdate implements Runnable {
    public final int kind;
    public final BaseActivity activity;

    public DelayedUpdate(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // shows the completed state and stores the results
                activity.outputView.setText("");
                activity.outputView.setText(R.string.completed);
                activity.progressBar.setVisibility(View.GONE);
                activity.imageView.setVisibility(View.VISIBLE);
                activity.finished = true;

                // Each value is saved under a key equal to its field name. The three apply calls
                // run in order, so all three values can be read straight after.
                SharedPreferences.Editor editor = activity.prefs.edit();
                editor.putFloat("resValue", activity.resValue);
                editor.apply();
                SharedPreferences.Editor editor2 = activity.prefs.edit();
                editor2.putFloat("fpsValue", activity.fpsValue);
                editor2.apply();
                SharedPreferences.Editor editor3 = activity.prefs.edit();
                editor3.putFloat("grpValue", activity.grpValue);
                editor3.apply();
                break;
            }
            default: {
                activity.progressBar.setVisibility(View.GONE);
                activity.imageView.setVisibility(View.VISIBLE);
                activity.finished = true;
                ShowNotificationIntentService.startNetworkListener(activity);
                break;
            }
        }
    }
}
