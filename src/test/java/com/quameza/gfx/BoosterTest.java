/*
 * Robolectric tests of the memory booster and the boost for a single game. They cover which
 * background packages are killed and which are spared, and cache deletion. They also cover the
 * refusal of Back while boosting, the timed output of freed and available memory, and the network
 * listener service started at the end. The last test follows the game countdown, which ends by
 * launching the game.
 */
package com.quameza.gfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quameza.gfxpro.R;

import app.overlay.SystemUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class BoosterTest extends AppTest {
    /**
     * The booster kills background processes only when this permission is granted; tests grant or
     * deny it through the shadow application.
     */
    static final String KILL = "android.permission.KILL_BACKGROUND_PROCESSES";

    ActivityManager activityManager() {
        return (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /** Opens the booster from the main screen, as the user does. */
    Booster boostFromMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, "Boost");
        // Builds the booster from the intent that the Boost click started, so it gets the same
        // extras the main screen sends.
        return Robolectric.buildActivity(Booster.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void boosterCleansShowsTheMemoryThenCompletes() throws Exception {
        install("com.example.other", "Other", false, false);
        shadowOf(app).grantPermissions(KILL);
        File cached = new File(app.getCacheDir(), "sub/file");
        // A nested file in the cache folder checks that cleaning removes whole folders, not only
        // files at the top level.
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        availableMemory(1000);
        Booster booster = boostFromMain();
        int upAndHome = ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME;
        // Masks to these two flags so that other display options do not affect the check.
        assertEquals(upAndHome, booster.getActionBar().getDisplayOptions() & upAndHome);
        assertEquals(booster.getString(R.string.label_booster), booster.getActionBar().getTitle().toString());
        // The shadow records the package last passed for killing background processes; here that
        // is the plain installed app.
        assertEquals("com.example.other", shadowOf(activityManager()).getBackgroundPackage());
        assertFalse(cached.exists());

        // Back during the boost only shows a wait toast, and the activity stays open.
        booster.onBackPressed();
        assertEquals(booster.getString(R.string.boosting_wait), ShadowToast.getTextOfLatestToast());
        assertFalse(booster.isFinishing());

        // Memory rises to 1500 MB before the boost ends. With 1000 MB read at the start, the freed
        // line shows 1500 - 1000 = 500 MB.
        availableMemory(1500);
        // By 2000 ms the ending step has written the first line. The second line and the
        // completion each come 500 ms after the one before.
        idle(2000);
        TextView output = booster.findViewById(R.id.tvProcess1);
        assertTrue(text(output).endsWith("Freed memory: 500 MB"));
        idle(500);
        assertTrue(text(output).endsWith("Freed memory: 500 MB\n\nAvailable memory: 1500 MB"));
        assertEquals(View.INVISIBLE, booster.findViewById(R.id.completed_iv).getVisibility());
        idle(500);
        assertEquals(View.VISIBLE, booster.findViewById(R.id.completed_iv).getVisibility());
        assertEquals(View.GONE, booster.findViewById(R.id.progressBar).getVisibility());

        // Completion starts the service with the network listener action, and running that intent
        // posts notification 99.
        Intent listener = shadowOf(app).getNextStartedService();
        assertEquals("NETWORK_LISTENER_SHOW", listener.getAction());
        Robolectric.buildIntentService(ShowNotificationIntentService.class).create().get().onHandleIntent(listener);
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(99));
        // Once the boost is done, Back finishes the booster.
        booster.onBackPressed();
        assertTrue(booster.isFinishing());
    }

    @Test
    public void cleanSparesWhitelistedSystemAndOwnAppsAndNeedsThePermission() {
        install("com.example.white", "White", false, false);
        install("com.example.system", "System", true, false);
        prefs.edit().putBoolean("onWhite_com.example.white", true).commit();
        shadowOf(app).grantPermissions(KILL);
        boostFromMain();
        // Nothing is killed: the only plain app is whitelisted, and the system app and the app
        // itself are spared.
        assertNull(shadowOf(activityManager()).getBackgroundPackage());

        install("com.example.other", "Other", false, false);
        shadowOf(app).denyPermissions(KILL);
        boostFromMain();
        // With the permission denied, even a plain app is left running.
        assertNull(shadowOf(activityManager()).getBackgroundPackage());
    }

    @Test
    public void deleteRecursivelyEmptiesNestedFoldersAndRefusesAMissingPath() throws Exception {
        File top = new File(app.getFilesDir(), "top");
        assertTrue(new File(top, "a/b").mkdirs() && new File(top, "a/b/c").createNewFile() && new File(top, "d").createNewFile());
        // Returns true after deleting files, nested folders and the top folder itself. A second
        // call on the now missing path returns false, and so does a null path.
        assertTrue(SystemUtils.deleteRecursively(top));
        assertFalse(top.exists());
        assertFalse(SystemUtils.deleteRecursively(top));
        assertFalse(SystemUtils.deleteRecursively(null));
    }

    @Test
    public void gameBoostShowsTheGameCountsDownThenLaunchesIt() throws Exception {
        install("com.example.racer", "Racer", false, true);
        ComponentName game = new ComponentName("com.example.racer", "com.example.racer.Main");
        // The game needs a registered launcher activity so that the boost can find its launch
        // intent at the end.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, launcher);
        ColorDrawable icon = new ColorDrawable(Color.RED);
        // The icon is compared by identity below, so this same drawable instance must come back.
        shadowOf(app.getPackageManager()).setApplicationIcon("com.example.racer", icon);

        Intent intent = new Intent(app, BoostGameResult.class).putExtra("packageName", "com.example.racer").putExtra("appName", "Racer");
        BoostGameResult boost = Robolectric.buildActivity(BoostGameResult.class, intent).setup().get();
        assertEquals("Racer", text(boost.findViewById(R.id.appName)));
        assertEquals(icon, ((ImageView) boost.findViewById(R.id.appIcon)).getDrawable());
        boost.onBackPressed();
        assertEquals(boost.getString(R.string.boosting_wait), ShadowToast.getTextOfLatestToast());
        assertFalse(boost.isFinishing());

        // 4000 ms of main-thread time covers the boost, after which the countdown appears at 3.
        idle(4000);
        assertEquals(boost.getString(R.string.completed), text(boost.findViewById(R.id.tvProcess1)));
        assertEquals(View.VISIBLE, boost.findViewById(R.id.completed_iv).getVisibility());
        assertEquals(View.VISIBLE, boost.findViewById(R.id.coundown_rl).getVisibility());
        assertEquals("3", text(boost.findViewById(R.id.cd_tv)));
        // The countdown runs on a real Timer, so the test waits in real time until the screen
        // finishes. By then the count shows 0 and the game has been started.
        assertTrue(waitFor(boost::isFinishing));
        assertEquals("0", text(boost.findViewById(R.id.cd_tv)));
        assertEquals(game, shadowOf(boost).getNextStartedActivity().getComponent());
    }
}
