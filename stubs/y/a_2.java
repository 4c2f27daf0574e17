package y;

import android.app.Activity;
import android.os.Process;

/**
 * Stand-in for the support library's permission result task (minified y.a_2): reports each
 * permission's state to the activity, where the platform has no request dialog.
 */
public final class a_2 implements Runnable {
    public final Activity activity;
    public final String[] permissions;

    public a_2(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void run() {
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = activity.checkPermission(permissions[i], Process.myPid(), Process.myUid());
        }
        // 1 is the request code of the caller's other branch.
        activity.onRequestPermissionsResult(1, permissions, results);
    }
}
