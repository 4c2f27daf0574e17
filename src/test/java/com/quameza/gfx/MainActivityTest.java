/*
 * Checks MainActivity in Robolectric: its RAM, battery-temperature and ping readouts; the game
 * grid, filled from AddGame's switches; the shortcut buttons with their intents, and the toasts
 * they show when nothing handles them; the closable ad row; and the rate prompt, counted across
 * launches. Each launch is a fresh activity over the same prefs, so counters and choices carry
 * from one launch to the next within a test. Work done in the background is waited for with
 * AppTest's waitFor or idle.
 */
package com.quameza.gfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.telecom.TelecomManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quameza.gfxpro.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {
    /**
     * The Play Store link prefix; tests append a package name to it.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";

    /**
     * Builds, starts and resumes a new MainActivity, then idles 50 ms so that work posted at
     * start-up has run before the test looks.
     */
    MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(50);
        return main;
    }

    @Test
    public void readoutsShowRamBatteryAndPing() throws Exception {
        // Sets the free memory that the RAM readout turns into the 75 % checked below.
        availableMemory(1000);
        // The temperature extra is in tenths of a degree: 315 gives 31.5 °C, and 31.5 × 1.8 + 32 =
        // 88.7 °F. The broadcast is sticky, so the screen's receiver gets it as soon as it
        // registers.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 315));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TextView ping = main.findViewById(R.id.tv_Ping);
        // The ping result comes from outside the main thread, so the test waits for any text to
        // appear rather than idling a fixed time.
        assertTrue(waitFor(() -> ping.getText().length() > 0));
        assertEquals("75 %", ((TextView) main.findViewById(R.id.tvRamUsage)).getText().toString());
        assertEquals(75, ((ProgressBar) main.findViewById(R.id.progressBar_Ram)).getProgress());
        assertEquals("31.5 °C / 88.7 °F", ((TextView) main.findViewById(R.id.tv_batteryTemp)).getText().toString());
        // This machine has no ping, so the ping can't run.
        assertEquals("NoNet", ping.getText().toString());

        // Once the screen is destroyed its readouts stop.
        controller.destroy();
        // The first sleep and idle let any update already in flight land before the text is
        // cleared.
        Thread.sleep(1200);
        idle(0);
        ping.setText("");
        // A second wait of 1.5 s follows. Any readout still scheduled would write the ping text
        // again and fail the check.
        Thread.sleep(1500);
        idle(0);
        assertEquals("", ping.getText().toString());
    }

    @Test
    public void gamesSwitchedOnInAddGameShowInTheGridAndOpenTheirBoost() {
        // Racer is installed but not yet chosen, so the grid starts empty.
        install("com.example.racer", "Racer", false, true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(50);
        MainActivity main = controller.get();
        // An empty grid shows the add-a-game hint instead.
        assertEquals(0, main.gameGrid.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.add_a_game_tv).getVisibility());

        click(main, "Add a game");
        // Main is paused and stopped, as it would be while AddGame covers it.
        controller.pause().stop();
        // AddGame is built from the very intent that main started, as the platform would do.
        AddGame addGame = Robolectric.buildActivity(AddGame.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle(50);
        switchOf(addGame.findViewById(R.id.appListView), "Racer").performClick();
        // The grid is read only after main returns to the front, as it does on the way back from
        // AddGame.
        controller.restart().start().resume();

        assertEquals(1, main.gameGrid.getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.add_a_game_tv).getVisibility());
        // The cell is taken straight from the adapter, with no layout pass, to read its label and
        // press its cons view.
        View cell = main.gameGrid.getAdapter().getView(0, null, main.gameGrid);
        assertEquals("Racer", ((TextView) cell.findViewById(R.id.appName)).getText().toString());
        cell.findViewById(R.id.cons).performClick();
        // Pressing a cell starts BoostGameResult, with the game's package and label as extras.
        Intent boost = shadowOf(main).getNextStartedActivity();
        assertEquals(BoostGameResult.class.getName(), boost.getComponent().getClassName());
        assertEquals("com.example.racer", boost.getStringExtra("packageName"));
        assertEquals("Racer", boost.getStringExtra("appName"));
    }

    @Test
    public void shortcutsOpenTheirScreensOrToast() {
        MainActivity main = launch();
        ShadowActivity shadow = shadowOf(main);
        click(main, "Boost");
        assertEquals(Booster.class.getName(), next(main));
        click(main, "GFX Tool");
        assertEquals(GFXTool.class.getName(), next(main));
        click(main, "Settings");
        assertEquals(BoostSettings.class.getName(), next(main));
        click(main, "Add a game");
        assertEquals(AddGame.class.getName(), next(main));

        // Share goes through a chooser that wraps a send intent. Its text is the share message,
        // then the app's store link, then two newlines.
        click(main, "Share");
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.share_message) + STORE + "com.quameza.gfxpro\n\n", share.getStringExtra(Intent.EXTRA_TEXT));
        click(main, "Battery");
        // Battery opens the system power-usage screen by its action.
        assertEquals("android.intent.action.POWER_USAGE_SUMMARY", shadow.getNextStartedActivity().getAction());
        Intent blocked = new Intent("android.telecom.action.MANAGE_BLOCKED_NUMBERS");
        // The telecom manager's block-numbers intent is set, so Blocked has something to start;
        // that same intent must come back.
        shadowOf((TelecomManager) main.getSystemService(Context.TELECOM_SERVICE)).setManageBlockNumbersIntent(blocked);
        click(main, "Blocked");
        assertEquals(blocked, shadow.getNextStartedActivity());
        click(main, "Data usage");
        // Data usage opens a Settings activity by its class name.
        assertEquals("com.android.settings.Settings$DataUsageSummaryActivity", next(main));
        // Both FPS buttons lead to the same store page.
        click(main, "Get the FPS meter");
        assertEquals(STORE + "com.addons.gamerbubbles", shadow.getNextStartedActivity().getDataString());
        click(main, "FPS meter");
        assertEquals(STORE + "com.addons.gamerbubbles", shadow.getNextStartedActivity().getDataString());

        // Where no app handles them:
        shadowOf(app).checkActivities(true);
        // With checkActivities on, starting an intent that no installed app resolves throws, and
        // each button turns that into its own toast.
        click(main, "Battery");
        assertEquals(main.getString(R.string.power_usage), ShadowToast.getTextOfLatestToast());
        click(main, "Blocked");
        assertEquals(main.getString(R.string.telecom_warning), ShadowToast.getTextOfLatestToast());
        click(main, "Data usage");
        assertEquals(main.getString(R.string.data_set_warn), ShadowToast.getTextOfLatestToast());
        click(main, "FPS meter");
        assertEquals(main.getString(R.string.play_store), ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(STORE + "com.addons.gamerbubbles", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Closing the ad row is remembered, so a new launch also starts with the row gone.
        click(main, "Close");
        assertEquals(View.GONE, main.findViewById(R.id.ad_ll1).getVisibility());
        assertEquals(View.GONE, launch().findViewById(R.id.ad_ll1).getVisibility());
    }

    @Test
    public void ratePromptShowsFromTheThirdLaunchUntilRated() {
        // Launches are counted in prefs. The first two launches leave the prompt INVISIBLE, not
        // GONE, and the third shows it.
        assertEquals(View.INVISIBLE, launch().rateLayout.getVisibility());
        assertEquals(View.INVISIBLE, launch().rateLayout.getVisibility());
        MainActivity third = launch();
        assertEquals(View.VISIBLE, third.rateLayout.getVisibility());
        // Rate opens the app's store page and hides the prompt as GONE, and the next launch keeps
        // it hidden.
        third.findViewById(R.id.rate).performClick();
        assertEquals(STORE + "com.quameza.gfxpro", shadowOf(third).getNextStartedActivity().getDataString());
        assertEquals(View.GONE, third.rateLayout.getVisibility());
        assertEquals(View.INVISIBLE, launch().rateLayout.getVisibility());
    }

    @Test
    public void ratePromptLaterCountsAgainAndNoEndsIt() {
        launch();
        launch();
        MainActivity third = launch();
        // Later hides the prompt and restarts the count. Launches four and five stay hidden, and
        // launch six, the third after Later, shows the prompt again.
        third.findViewById(R.id.remind).performClick();
        assertEquals(View.GONE, third.rateLayout.getVisibility());
        assertEquals(View.INVISIBLE, launch().rateLayout.getVisibility());
        launch();
        MainActivity shownAgain = launch();
        assertEquals(View.VISIBLE, shownAgain.rateLayout.getVisibility());
        // No, unlike Later, stops the count: none of the next three launches shows the prompt.
        shownAgain.findViewById(R.id.no).performClick();
        assertEquals(View.GONE, shownAgain.rateLayout.getVisibility());
        for (int i = 0; i < 3; i++) {
            assertEquals(View.INVISIBLE, launch().rateLayout.getVisibility());
        }
    }
}
