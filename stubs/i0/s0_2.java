package i0;

import android.app.Notification;

/**
 * Stand-in for the support library's API 29 notification calls (minified i0.s0_2).
 */
public final class s0_2 {
    public static void g(Notification.Action.Builder builder) {
        builder.setContextual(false);
    }

    public static void h(Notification.Builder builder) {
        builder.setBubbleMetadata(null);
    }

    public static void i(Notification.Builder builder, boolean allowed) {
        builder.setAllowSystemGeneratedContextualActions(allowed);
    }
}
