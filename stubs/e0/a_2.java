package e0;

import android.os.Build;

/**
 * Stand-in for the support library's version check (minified e0.a_2).
 */
public final class a_2 {
    /** True from API 33 on. */
    public static boolean a() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
