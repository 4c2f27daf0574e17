package i0;

import android.app.Notification;
import android.app.Person;

/**
 * Stand-in for the support library's API 28 notification calls (minified i0.t0).
 */
public final class t0 {
    public static void h(Notification.Action.Builder builder) {
        builder.setSemanticAction(Notification.Action.SEMANTIC_ACTION_NONE);
    }

    public static void i(Notification.Builder builder, Person person) {
        builder.addPerson(person);
    }
}
