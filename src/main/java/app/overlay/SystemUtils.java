/*
 * Shared static state and helpers for the overlay. prefs, timer and startCount are read and
 * written by the tasks and runnables of this package. getMemoryMb reads total and available
 * memory, and cleanMemory kills background processes of apps that are not system apps, this app or
 * whitelisted, then deletes the cache directory.
 */
package app.overlay;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.preference.PreferenceManager;

import app.boost.SessionFlags;

import java.io.File;
import java.util.List;
import java.util.Timer;

public final class SystemUtils {
    /**
     * Null until cleanMemory or OverlayUpdateTask assigns it; OverlayStartTask reads it without
     * assigning it.
     */
    public static SharedPreferences prefs;
    /**
     * Once cancel() has been called, a java.util.Timer rejects new schedules, so it must be
     * replaced before the next session schedules on it.
     */
    public static Timer timer;
    public static int startCount;


    /**
     * Depth-first: children are deleted before their directory, and the first failure returns
     * false at once. A null or missing path returns false.
     */
    public static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            for (String child : file.list()) {
                if (!deleteRecursively(new File(file, child))) {
                    return false;
                }
            }
            return file.delete();
        }
        if (file != null && file.isFile()) {
            return file.delete();
        }
        return false;
    }


    // Returns {total, available} memory in MB
    public static double[] getMemoryMb(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // 1048576 is 2^20 bytes per MB; for example, 4294967296 bytes of totalMem gives 4096.0.
        return new double[]{(double) memoryInfo.totalMem / 1048576.0D, (double) memoryInfo.availMem / 1048576.0D};
    }


    // Kills background processes of non-system apps that are not whitelisted, then clears the cache directory
    public static void cleanMemory(Context context) {
        // Assigned before the permission check, so prefs is set even when nothing is killed.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (!SessionFlags.canKillProcesses) {
            return;
        }
        List<ApplicationInfo> installedAppList = context.getPackageManager().getInstalledApplications(0);

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        String myPackage = context.getApplicationContext().getPackageName();

        for (ApplicationInfo appInfo : installedAppList) {
            // System apps and this app are never killed.
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM || appInfo.packageName.equals(myPackage)) {
                continue;
            }

            // The key is "onWhite_" plus the package name. A missing key reads as false, so apps
            // never whitelisted are killed.
            String key = "onWhite_" + appInfo.packageName;

            if (!prefs.getBoolean(key, false)) {
                try {
                    am.killBackgroundProcesses(appInfo.packageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            deleteRecursively(context.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
