/*
 * Builds sorted lists of installed non-system apps, each as an AppInfo with package name, label
 * and icon loaded from the PackageManager. getInstalledApps and searchApps apply the static
 * onlyGames filter through isGame. getEnabledApps keeps only apps whose package name is stored as
 * true in the default SharedPreferences. Every list is sorted by label through compareTo, and the
 * static flag is shared by all callers until it is changed.
 */
package app.boost;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// An installed app entry, with helpers that list and filter installed apps.
public final class AppInfo implements Comparable {
    public String packageName;
    public String label;
    public Drawable icon;
    /**
     * Set by CheckedChangeRouter's kind 0 handler. While true, getInstalledApps and searchApps
     * drop every app that isGame rejects.
     */
    public static boolean onlyGames;

    @Override
    public final int compareTo(Object another) {
        AppInfo x = (AppInfo) another;
        return this.label.compareTo(x.label);
    }

    public static ArrayList getInstalledApps(Activity context) {
        ArrayList listing = new ArrayList();
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> installed = pm.getInstalledApplications(0);
        int count = installed.size();
        for (int i = 0; i < count; i++) {
            // System apps are left out.
            if ((installed.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                ApplicationInfo info = installed.get(i);
                AppInfo tile = new AppInfo();
                tile.label = info.loadLabel(context.getPackageManager()).toString();
                tile.packageName = info.packageName;
                Drawable ic = info.loadIcon(context.getPackageManager());
                tile.icon = ic;
                // games only while the filter is on
                if (!onlyGames || isGame(context.getApplicationContext(), tile.packageName)) {
                    listing.add(tile);
                }
            }
        }
        // Sorting needs a label on every tile; the label is set before any tile is added.
        Collections.sort(listing);
        return listing;
    }

    public static ArrayList getEnabledApps(Activity context) {
        ArrayList listing = new ArrayList();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        List<ApplicationInfo> installed = context.getPackageManager().getInstalledApplications(0);
        int count = installed.size();
        for (int i = 0; i < count; i++) {
            if ((installed.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                ApplicationInfo info = installed.get(i);
                AppInfo tile = new AppInfo();
                tile.packageName = info.packageName;
                // Only the package name is set before this check, so label and icon are loaded
                // just for enabled apps. The key is the bare package name written by
                // AppSwitchListener kind 0, and a missing key counts as false.
                if (prefs.getBoolean(tile.packageName, false)) {
                    tile.label = info.loadLabel(context.getPackageManager()).toString();
                    tile.icon = info.loadIcon(context.getPackageManager());
                    listing.add(tile);
                }
            }
        }
        Collections.sort(listing);
        return listing;
    }

    public static boolean isGame(Context ctx, String packageName) {
        // A package that cannot be found is logged and reported as not a game instead of throwing,
        // for example one removed between listing and checking.
        try {
            PackageManager packageManager = ctx.getPackageManager();
            ApplicationInfo applicationInfo;
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            if (Build.VERSION.SDK_INT >= 26) {
                // On API 26+ only the category decides.
                return applicationInfo.category == ApplicationInfo.CATEGORY_GAME;
            }
            // From API 21 to 25 the FLAG_IS_GAME bit decides; below API 21 the result is always
            // false.
            return Build.VERSION.SDK_INT >= 21 && (applicationInfo.flags & ApplicationInfo.FLAG_IS_GAME) == ApplicationInfo.FLAG_IS_GAME;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Util", "Package info not found for name: " + packageName, e);
            return false;
        }
    }

    @SuppressLint("WrongConstant")
    public static ArrayList searchApps(BaseActivity context, String value) {
        ArrayList listing = new ArrayList();
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> installed = pm.getInstalledApplications(0);
        int count = installed.size();
        for (int i = 0; i < count; i++) {
            if ((installed.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                ApplicationInfo info = installed.get(i);
                AppInfo tile = new AppInfo();
                tile.label = info.loadLabel(context.getPackageManager()).toString();
                tile.packageName = info.packageName;
                Drawable ic = info.loadIcon(context.getPackageManager());
                tile.icon = ic;
                // The label is loaded a second time for matching. The match is a case-insensitive
                // substring test, so "CRA" matches "Minecraft", and an empty value matches every
                // app.
                String label = info.loadLabel(context.getPackageManager()).toString();
                // games only while the filter is on
                if (label.toLowerCase().contains(value.toLowerCase())
                        && (!onlyGames || isGame(context.getApplicationContext(), tile.packageName))) {
                    listing.add(tile);
                }
            }
        }
        Collections.sort(listing);
        return listing;
    }
}
