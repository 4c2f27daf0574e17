package y;

import android.app.Activity;

/**
 * Stand-in for the support library's activity helpers (minified y.b_2).
 */
public final class b_2 {
    public static final class b_3 {
        public static void b(Activity activity, String[] permissions, int requestCode) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
