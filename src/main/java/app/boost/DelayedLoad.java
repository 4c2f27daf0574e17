/*
 * Runnable whose kind picks one deferred step on a target that must be of the matching class: 5
 * reloads the AddGame list, 6 reloads the AddWhiteList list, and any other value runs the splash
 * hand-over. A target of the wrong type fails with ClassCastException when the step runs.
 */
package app.boost;

import android.content.Intent;

import com.quameza.gfx.AddGame;
import com.quameza.gfx.AddWhiteList;
import com.quameza.gfx.MainActivity;
import com.quameza.gfx.SplashScreen;

// Delayed loading of the app lists and the splash screen's hand-over; kind selects the step.
public final class DelayedLoad implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedLoad(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                ((AddGame) target).loadGames();
                break;
            }
            case 6: {
                ((AddWhiteList) target).loadApps();
                break;
            }
            default: {
                // Runs on its own thread. Without consent the user ticks the box and presses Start.
                SplashScreen screen = (SplashScreen) target;
                if (!screen.privacyAccepted) {
                    break;
                }
                try {
                    // Keeps the splash on screen for three seconds. An interrupt skips the
                    // hand-over entirely and leaves the splash open.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    break;
                }
                // Starting the next screen and finishing must both run on the UI thread. Finishing
                // takes the splash off the back stack, so Back from MainActivity does not return
                // to it.
                screen.runOnUiThread(() -> {
                    screen.startActivity(new Intent(screen.getApplicationContext(), MainActivity.class));
                    screen.finish();
                });
                break;
            }
        }
    }
}
