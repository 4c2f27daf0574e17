package y;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for the support library's notification builder (minified y.n_2): the state that
 * ShowNotificationIntentService reads field by field to build the platform notification.
 */
public final class n_2 {
    public final Context a;
    public final ArrayList<l_2> b = new ArrayList<>();
    public final ArrayList<s_2> c = new ArrayList<>();
    public final ArrayList<l_2> d = new ArrayList<>();
    public CharSequence e;
    public PendingIntent f;
    public CharSequence g;
    public boolean h = true;
    public o_2 i;
    public Bundle j;
    public final String k;
    public boolean l;
    public final Notification m = new Notification();
    public final ArrayList<String> n = new ArrayList<>();

    public n_2(Context a, String k) {
        this.a = a;
        this.k = k;
    }

    /** The extras, created on first use. */
    public Bundle a() {
        if (j == null) {
            j = new Bundle();
        }
        return j;
    }

    /** The text cut to 5120 characters. */
    public static CharSequence b(CharSequence text) {
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public void c(o_2 style) {
        // Only stores the style, where the support library's setStyle also links the style back to
        // this builder.
        i = style;
    }
}
