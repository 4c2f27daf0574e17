/*
 * Robolectric tests of the game picker and the game grid, run against three fake packages: a game,
 * a plain app and a system app. Each test launches an activity and lets 50 ms of queued
 * main-thread work run. It then checks the labels in the list adapter, the stored preferences, and
 * the filtering by search text and by the games-only choice.
 */
package com.quameza.gfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quameza.gfxpro.R;

import app.boost.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddGameTest extends AppTest {

    @Before
    public void installApps() {
        install("com.example.zeta", "Zeta Racer", false, true);
        install("com.example.alpha", "alpha notes", false, false);
        install("com.example.system", "System Tool", true, false);
    }

    AddGame launch() {
        AddGame addGame = Robolectric.buildActivity(AddGame.class).setup().get();
        // Lets main-thread work that falls due within 50 ms run, so the list is filled before the
        // test reads it.
        idle(50);
        return addGame;
    }

    static List<String> labels(List<AppInfo> apps) {
        List<String> labels = new ArrayList<>();
        for (AppInfo app : apps) {
            labels.add(app.label);
        }
        return labels;
    }

    /**
     * Reads the adapter's items rather than the drawn rows, so rows that are off screen count too.
     */
    static List<String> labels(ListView list) {
        List<AppInfo> apps = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            apps.add((AppInfo) list.getAdapter().getItem(i));
        }
        return labels(apps);
    }

    @Test
    public void addGameListsSwitchesSearchesAndFilters() {
        AddGame addGame = launch();
        ListView list = addGame.findViewById(R.id.appListView);
        // Expected labels follow case-sensitive order, with uppercase before lowercase. The system
        // app is absent, and the app's own entry is present.
        List<String> all = Arrays.asList("Game Booster", "Zeta Racer", "alpha notes");
        assertEquals(all, labels(list));
        assertEquals(View.GONE, addGame.findViewById(R.id.progressBar2).getVisibility());

        switchOf(list, "alpha notes").performClick();
        // On this screen the switch stores its state under the bare package name, unlike the
        // whitelist's onWhite_ key.
        assertTrue(prefs.getBoolean("com.example.alpha", false));

        EditText search = addGame.findViewById(R.id.editTextBox);
        // Search ignores case and filters as the text changes, without any submit.
        search.setText("ZETA");
        assertEquals(Arrays.asList("Zeta Racer"), labels(list));
        search.setText("");
        assertEquals(all, labels(list));
        search.setText("notes");
        addGame.findViewById(R.id.delete).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(all, labels(list));

        // Games only keeps just the app with the game category and changes the search hint.
        addGame.findViewById(R.id.rb_game).performClick();
        assertEquals(Arrays.asList("Zeta Racer"), labels(list));
        assertEquals(addGame.getString(R.string.search_game), search.getHint().toString());

        // A second launch shows that the games-only choice was stored and is restored. Switching
        // back to all then stores false under onlyGames.
        AddGame again = launch();
        assertTrue(((RadioButton) again.findViewById(R.id.rb_game)).isChecked());
        assertEquals(Arrays.asList("Zeta Racer"), labels((ListView) again.findViewById(R.id.appListView)));
        again.findViewById(R.id.rb_all).performClick();
        assertEquals(all, labels((ListView) again.findViewById(R.id.appListView)));
        assertFalse(prefs.getBoolean("onlyGames", true));
    }

    @Test
    public void gameListShowsTheEnabledGamesAndAddsMore() {
        // A game counts as enabled when its package name maps to true, the same key the switch
        // above writes.
        prefs.edit().putBoolean("com.example.zeta", true).commit();
        GameList gameList = Robolectric.buildActivity(GameList.class).setup().get();
        idle(50);
        assertEquals(1, gameList.gameGrid.getAdapter().getCount());
        View cell = gameList.gameGrid.getAdapter().getView(0, null, gameList.gameGrid);
        assertEquals("Zeta Racer", ((TextView) cell.findViewById(R.id.appName)).getText().toString());
        click(gameList, "Add a game");
        assertEquals(AddGame.class.getName(), next(gameList));
    }

    @Test
    public void gamesFilterFollowsEachPlatformVersionsGameMark() {
        install("com.example.flagged", "Flagged", false, false);
        // Sets the older FLAG_IS_GAME flag and leaves the category undefined, so this package is a
        // game only where that flag is checked.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.example.flagged").applicationInfo.flags |= ApplicationInfo.FLAG_IS_GAME;
        AddGame addGame = launch();
        AppInfo.onlyGames = true;
        int sdk = Build.VERSION.SDK_INT;
        try {
            // At the running SDK level only the category decides. At 25 only the flag decides, so
            // the result swaps to Flagged. At 20 neither mark counts and the list is empty.
            assertEquals(Arrays.asList("Zeta Racer"), labels(AppInfo.getInstalledApps(addGame)));
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
            assertEquals(Arrays.asList("Flagged"), labels(AppInfo.getInstalledApps(addGame)));
            assertEquals(Arrays.asList("Flagged"), labels(AppInfo.searchApps(addGame, "flag")));
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 20);
            assertEquals(Arrays.asList(), labels(AppInfo.getInstalledApps(addGame)));
        } finally {
            // SDK_INT is a static shared by every test in the process, so it is restored even when
            // an assertion fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // An unknown package is reported as not a game instead of throwing.
        assertFalse(AppInfo.isGame(app, "com.example.missing"));
    }
}
