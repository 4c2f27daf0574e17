/*
 * Robolectric tests of the boost settings screen. Its switches and spinners write preferences, and
 * the overlay switch is enabled only after the overlay permission result comes back. A chosen
 * frequency is stored after a wait and starts or stops the auto boost notification. Apps switched
 * on in the whitelist screen appear in the settings grid. The tests act through clicks and dialogs
 * as a user would, then read preferences, started services and notifications from the shadows.
 */
package com.quameza.gfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quameza.gfxpro.R;
import com.suke.widget.SwitchButton;

import app.boost.AppInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class BoostSettingsTest extends AppTest {

    BoostSettings launch() {
        BoostSettings settings = Robolectric.buildActivity(BoostSettings.class).setup().get();
        // Runs 250 ms of main-thread work so that anything posted during setup is done before the
        // test acts.
        idle(250);
        return settings;
    }

    /** Opens the spinner's list and picks an item, as the user does. */
    static void pick(Activity activity, int spinner, int item) {
        activity.findViewById(spinner).performClick();
        // A click on the spinner opens its choices as an alert dialog here, so picking an item
        // means clicking that dialog's item.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** The service that the screen started last; binding to it is recorded too. */
    Intent lastStartedService() {
        Intent last = null;
        // Each call takes one entry off the started-services queue, so the loop drains it. Later
        // calls see only newer starts, and the result is null when nothing was started.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            last = next;
        }
        return last;
    }

    @Test
    public void switchesStoreTheirStateAndTheOverlaySwitchNeedsThePermission() {
        BoostSettings settings = launch();
        // Each switch writes its own boolean key when clicked.
        settings.findViewById(R.id.switch_disturb).performClick();
        assertTrue(prefs.getBoolean("disturb", false));
        settings.findViewById(R.id.switch_priority).performClick();
        assertTrue(prefs.getBoolean("priority", false));

        SwitchButton overlay = settings.findViewById(R.id.switch_showoverlay);
        // Without the permission the switch is disabled, and a click on its row asks for the
        // permission instead.
        assertFalse(overlay.isEnabled());
        settings.findViewById(R.id.rl_switchOverlay).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", request.intent.getAction());
        assertEquals("package:com.quameza.gfxpro", request.intent.getDataString());
        // The result handler matches on this request code, so results with other codes are
        // ignored, as the next test shows.
        assertEquals(2323, request.requestCode);

        // The permission is granted before the result is delivered. The screen then checks it
        // again, enables, checks and stores the switch, and makes the row no longer clickable.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(overlay.isEnabled());
        assertTrue(overlay.isChecked());
        assertTrue(prefs.getBoolean("showOverlay", false));
        assertFalse(settings.findViewById(R.id.rl_switchOverlay).isClickable());
    }

    @Test
    public void overlayResultsOfOtherRequestsAreIgnored() {
        BoostSettings settings = launch();
        ShadowSettings.setCanDrawOverlays(true);
        // Even with the permission granted, a result for request code 1 leaves the switch
        // disabled.
        settings.onActivityResult(1, Activity.RESULT_OK, null);
        assertFalse(((SwitchButton) settings.findViewById(R.id.switch_showoverlay)).isEnabled());
    }

    @Test
    public void spinnersStoreTheChoiceAndTheFrequencyStartsAutoBoost() {
        ShowNotificationIntentService service = Robolectric.buildIntentService(ShowNotificationIntentService.class).create().get();
        // Registers this service's binder, so the screen's bindService connects to this exact
        // instance and the test can compare it later.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ShowNotificationIntentService.class), service.onBind(null));
        BoostSettings settings = launch();

        pick(settings, R.id.spinner_jitter, 2);
        assertEquals(2, prefs.getInt("jitter", 0));
        // The stored value is the item index, and item 2 of the jitter spinner reads NAT.
        assertEquals("NAT", ((TextView) settings.findViewById(R.id.spinner_jitter)).getText().toString());

        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        pick(settings, R.id.spinner_adapter, 1);
        assertEquals(settings.getString(R.string.enable_wifi), ShadowToast.getTextOfLatestToast());
        assertEquals(1, prefs.getInt("adapter", 0));

        pick(settings, R.id.spinner_freq, 2);
        // Right after the pick only the wait layout shows, and freq keeps its default. The delayed
        // step that stores the value runs within the 2000 ms idled next.
        assertEquals(0, prefs.getInt("freq", -1));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.wait_rl).getVisibility());
        idle(2000);
        assertEquals(2, prefs.getInt("freq", 0));
        assertEquals(View.GONE, settings.findViewById(R.id.wait_rl).getVisibility());
        // The binding handed the registered service to the screen.
        assertSame(service, settings.notificationService);
        Intent show = lastStartedService();
        assertEquals("AUTO_BOOST_SHOW", show.getAction());
        // Runs the service directly on the captured intent. It posts notification 100 with the
        // auto boost title.
        service.onHandleIntent(show);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(app.getString(R.string.auto_boost_activated), shadowOf(notifications).getNotification(100).extras.getString("android.title"));

        // Item 0 starts the hide action at once. After the wait it stores 0 and starts no further
        // service.
        pick(settings, R.id.spinner_freq, 0);
        Intent hide = lastStartedService();
        assertEquals("AUTO_BOOST_HIDE", hide.getAction());
        service.onHandleIntent(hide);
        assertNull(shadowOf(notifications).getNotification(100));
        idle(2000);
        assertEquals(0, prefs.getInt("freq", -1));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void whitelistedAppsShowInTheSettingsGrid() {
        install("com.example.zeta", "Zeta Racer", false, true);
        install("com.example.alpha", "alpha notes", false, false);
        BoostSettings settings = launch();
        // gridView is static on the class and starts with no apps, since none are whitelisted yet.
        assertEquals(0, BoostSettings.gridView.getAdapter().getCount());
        click(settings, "Add app");
        // Builds the whitelist screen from the intent that the Add app click started.
        AddWhiteList whiteList = Robolectric.buildActivity(AddWhiteList.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        idle(50);
        ListView list = whiteList.findViewById(R.id.appListView);
        assertEquals(3, list.getAdapter().getCount());

        switchOf(list, "Zeta Racer").performClick();
        // The whitelist switch writes the onWhite_ key, and the settings grid shows that app at
        // once.
        assertTrue(prefs.getBoolean("onWhite_com.example.zeta", false));
        assertEquals(1, BoostSettings.gridView.getAdapter().getCount());
        View cell = BoostSettings.gridView.getAdapter().getView(0, null, BoostSettings.gridView);
        assertEquals("Zeta Racer", ((TextView) cell.findViewById(R.id.appName)).getText().toString());

        EditText search = whiteList.findViewById(R.id.editTextBox);
        // Whitelist search also ignores case, and delete brings back all three rows.
        search.setText("NOTES");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("alpha notes", ((AppInfo) list.getAdapter().getItem(0)).label);
        whiteList.findViewById(R.id.delete).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(3, list.getAdapter().getCount());
    }
}
