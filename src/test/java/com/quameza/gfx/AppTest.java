/*
 * Base class for the app's Robolectric tests. Before each test it resets static state that the
 * app's classes keep across tests in the same process. Its helpers install fake packages, set the
 * memory the system reports, find views by their text, and run work queued on the main looper.
 * That work runs either for a fixed span of time or until a condition holds.
 */
package com.quameza.gfx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quameza.gfxpro.R;
import com.suke.widget.SwitchButton;

import org.robolectric.RuntimeEnvironment;

import app.boost.AppInfo;
import app.boost.SessionFlags;
import app.overlay.SystemUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: the host's state, and acting on screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public Application app;
    public SharedPreferences prefs;

    @Before
    public void resetStatics() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Robolectric rebuilds the application and its preferences for each test, but statics
        // carry over, so each one is set back to a known starting value here.
        MainActivity.updatesEnabled = true;
        AppInfo.onlyGames = false;
        SessionFlags.canKillProcesses = false;
        SystemUtils.startCount = 0;
        BoostSettings.instance = null;
        ShowNotificationIntentService.appContext = null;
    }

    /** Installs an app as the package manager lists it. */
    public static void install(String packageName, String label, boolean system, boolean game) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // A system app lets tests check that system apps are left out. game sets only the
        // category, never FLAG_IS_GAME.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.applicationInfo.category = game ? ApplicationInfo.CATEGORY_GAME : ApplicationInfo.CATEGORY_UNDEFINED;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Sets the memory that the activity manager reports: 4000 MB in all, mb of it available. */
    public void availableMemory(long mb) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // A shift by 20 turns megabytes into bytes: 1000 MB becomes 1000 * 1048576 = 1048576000
        // bytes.
        memory.totalMem = 4000L << 20;
        memory.availMem = mb << 20;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    /** The class of the screen that the activity started next. */
    public static String next(Activity activity) {
        // Takes the next recorded start off the queue, so a second call returns the start after
        // it. The call throws NullPointerException if no screen was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The shown view whose text is exactly this. */
    public static View find(View view, CharSequence text) {
        // Searches depth-first in child order and returns the first view whose text matches
        // exactly, case included.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The switch in the list row that shows this app. */
    public static SwitchButton switchOf(ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(((AppInfo) list.getAdapter().getItem(i)).label)) {
                // Builds a new row for that position instead of finding the drawn one, so its
                // switch carries the listener that getView set for this app. Returns null when no
                // label matches.
                return list.getAdapter().getView(i, null, list).findViewById(R.id.switch2);
            }
        }
        return null;
    }

    public static void click(Activity activity, String text) {
        // Throws NullPointerException when no view has this text.
        find(activity.getWindow().getDecorView(), text).performClick();
    }

    /** Runs the main thread's tasks that fall due within ms. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for work of the app's own timers and threads, running what they post, for 10 s at most. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // Sleeping lets the app's timers and threads advance in real time. idle() then runs what
        // they posted to the main looper, which does not run by itself in these tests.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Returns the result of the last check, so after a timeout the caller can assert on false
        // instead of hanging.
        return done.getAsBoolean();
    }
}
