package u12b.uecued;

import android.app.Activity;

/**
 * Stand-in for an outside call at the start of BoostSettings.onCreate. Nothing in the code shows
 * what it does, so it does nothing.
 */
public final class l_2 {
    public static void w(Activity activity) {
    }
}
