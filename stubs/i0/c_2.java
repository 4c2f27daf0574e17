package i0;

import android.app.Notification;

/**
 * Stand-in for the support library's API 31 notification call (minified i0.c_2).
 */
public final class c_2 {
    public static void i(Notification.Action.Builder builder) {
        builder.setAuthenticationRequired(false);
    }
}
