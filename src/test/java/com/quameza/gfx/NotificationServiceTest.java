/*
 * Tests ShowNotificationIntentService by calling onHandleIntent directly with action intents. The
 * network-listener notification (id 99) and the auto-boost notification (id 100) are shown and
 * cancelled. With auto boost on, an overlay view is added to the window manager, and a periodic
 * task is posted to the main looper with a period set by the freq pref. A new service is created
 * before each test. posted reads the main thread's message queue by reflection, to find tasks that
 * are queued but have not yet run.
 */
package com.quameza.gfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.widget.TextView;

import com.quameza.gfxpro.R;

import app.boost.OverlayStartTask;
import app.boost.SessionFlags;
import app.tasks.OverlayAction;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

public class NotificationServiceTest extends AppTest {
    ShowNotificationIntentService service;
    NotificationManager notifications;

    @Before
    public void createService() {
        // create runs only onCreate. The tests then call onHandleIntent themselves, from the test
        // thread.
        service = Robolectric.buildIntentService(ShowNotificationIntentService.class).create().get();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    String opens(Notification notification) {
        // A notification's tap target, read from the intent saved in its PendingIntent.
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    /** The views that the window manager shows. */
    List<View> overlays() {
        // Robolectric's window-manager shadow lists every view that has been added and not yet
        // removed.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    @Test
    public void showsAndHidesTheTwoNotificationsAndBindsToItself() {
        // startNetworkListener only asks for a service start. The test takes that intent and hands
        // it to onHandleIntent itself.
        ShowNotificationIntentService.startNetworkListener(app);
        service.onHandleIntent(shadowOf(app).getNextStartedService());
        Notification network = shadowOf(notifications).getNotification(99);
        assertEquals(app.getString(R.string.net_listener), network.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(SplashScreen.class.getName(), opens(network));
        // The hide actions cancel by the same ids, 99 and 100.
        service.onHandleIntent(new Intent("NETWORK_LISTENER_HIDE"));
        assertNull(shadowOf(notifications).getNotification(99));

        assertSame(service, ((ShowNotificationIntentService.LocalBinder) service.onBind(null)).getService());
        assertSame(service, ShowNotificationIntentService.appContext);
        service.onHandleIntent(new Intent("AUTO_BOOST_SHOW"));
        Notification autoBoost = shadowOf(notifications).getNotification(100);
        assertEquals(app.getString(R.string.periodically), autoBoost.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(BoostSettings.class.getName(), opens(autoBoost));
        service.onHandleIntent(new Intent("AUTO_BOOST_HIDE"));
        assertNull(shadowOf(notifications).getNotification(100));
    }

    @Test
    public void autoBoostOverlayShowsTheStatusThenGoesWithFrequencyZero() throws Exception {
        // freq 1 selects the 60000 ms period, as the table in the last test shows. priority true
        // is what later reads as ON in the overlay.
        prefs.edit().putInt("freq", 1).putBoolean("showOverlay", true).putBoolean("priority", true).commit();
        // With the kill permission each run cleans: an app that isn't whitelisted is killed.
        SessionFlags.canKillProcesses = true;
        install("com.example.game", "Game", false, true);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, ShowNotificationIntentService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(running));
        service.onBind(null);
        service.onHandleIntent(new Intent("AUTO_BOOST_SHOW"));
        // The overlay is filled in after a delay rather than during this call, so the test waits
        // until the first overlay view exists and its cleared-RAM text is set.
        assertTrue(waitFor(() -> !overlays().isEmpty() && ((TextView) overlays().get(0).findViewById(R.id.clearedRam)).getText().length() > 0));
        View overlay = overlays().get(0);
        assertEquals("ON", ((TextView) overlay.findViewById(R.id.tv_priority)).getText().toString());
        assertEquals("OFF", ((TextView) overlay.findViewById(R.id.tv_disturb)).getText().toString());
        assertEquals("0 MB", ((TextView) overlay.findViewById(R.id.clearedRam)).getText().toString());
        // Robolectric's shadow records the package most recently passed to
        // killBackgroundProcesses, so this proves the game that is not whitelisted was killed.
        assertEquals("com.example.game", shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        View panel = overlay.findViewById(R.id.main);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // After 2.5 s of main-looper time in total, the status panel inside the overlay has gone.
        idle(2000);
        idle(500);
        assertEquals(View.GONE, panel.getVisibility());

        // Only the pref changes here and no intent is sent, so removing the overlay is left to the
        // service's own check of freq.
        prefs.edit().putInt("freq", 0).commit();
        assertTrue(waitFor(() -> overlays().isEmpty()));
        // The timer that checks "freq" has stopped too, so nothing more is posted.
        Thread.sleep(1500);
        assertNull(posted(OverlayAction.class));
    }

    /** The task of this kind that is posted to the main thread, not yet run. */
    static Message posted(Class<?> kind) {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        // The queue's own monitor guards mMessages, so the walk holds that monitor to keep the
        // chain from changing underneath it.
        synchronized (queue) {
            // Waiting messages form a linked list through the private next field, in order of due
            // time. The first message whose Runnable callback is of the given kind is returned,
            // and null means none is waiting.
            for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
                if (kind.isInstance(m.getCallback())) {
                    return m;
                }
            }
        }
        return null;
    }

    @Test
    public void frequencySetsTheOverlayPeriodAndZeroShowsNoOverlay() {
        // freq 1 to 4 map to 1, 3, 5 and 10 minutes in milliseconds; for example, freq 2 posts a
        // task with period 180000.
        service.onBind(null);
        int[] periods = {60000, 180000, 300000, 600000};
        for (int freq = 1; freq <= 4; freq++) {
            prefs.edit().putInt("freq", freq).commit();
            service.onHandleIntent(new Intent("AUTO_BOOST_SHOW"));
            Message posted = posted(OverlayStartTask.class);
            assertEquals(periods[freq - 1], ((OverlayStartTask) posted.getCallback()).period);
            // Each round's task is removed before the next freq is set, so posted can only find
            // the task from the current round.
            posted.getTarget().removeCallbacks(posted.getCallback());
        }
        prefs.edit().putInt("freq", 0).commit();
        // overlayViews is emptied first, so any view in it afterwards can only come from the show
        // with freq 0.
        service.overlayViews.clear();
        service.onHandleIntent(new Intent("AUTO_BOOST_SHOW"));
        assertTrue(service.overlayViews.isEmpty());
        assertNull(posted(OverlayStartTask.class));
        // With freq 0, no overlay is shown, but the notification still appears, titled as
        // activated.
        assertEquals(app.getString(R.string.auto_boost_activated),
                shadowOf(notifications).getNotification(100).extras.getString(Notification.EXTRA_TITLE));
    }
}
