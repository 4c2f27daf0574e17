/*
 * Handles four string actions on a work-queue thread: showing or cancelling the network listener
 * notification (id 99) and the auto boost notification (id 100), and, for auto boost, inflating a
 * bottom overlay view and passing it to a main-thread task with a period read from preferences.
 * showNotification creates a high-importance channel on Android 8 and later and fills a builder
 * object. It then copies that object's state field by field into a platform Notification.Builder,
 * with branches per API level, before posting. The static appContext is set by
 * startNetworkListener or onBind, and showNotification dereferences it, so one of those must run
 * first in the process.
 */
package com.quameza.gfx;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.quameza.gfxpro.R;

import app.boost.OverlayStartTask;

import java.util.ArrayList;
import java.util.List;

import y.l_2;
import y.m_2;
import y.n_2;
import y.o_2;
import y.p_2;
import y.s_2;

public class ShowNotificationIntentService extends IntentService {
    /**
     * Shared by every instance; startNetworkListener stores the caller's context here and onBind
     * stores the service itself, and both showNotification and the auto boost branch read it.
     */
    public static Context appContext;
    /**
     * Each overlay inflated by AUTO_BOOST_SHOW is appended and nothing is ever removed from the
     * list, so dismissOverlays walks every view created so far and relies on the window token
     * check to skip views that are not attached.
     */
    public final ArrayList<View> overlayViews = new ArrayList<>();
    /**
     * Fetched lazily the first time AUTO_BOOST_SHOW builds an overlay, then reused by
     * dismissOverlays and by later overlays.
     */
    public WindowManager windowManager;
    public final LocalBinder binder = new LocalBinder();
    /**
     * Reassigned by every branch that posts or cancels, so it holds whichever manager was fetched
     * last: showNotification gets it from appContext, the cancel branches from the service.
     */
    public NotificationManager notificationManager;


    /**
     * Removal is posted to the main looper because onHandleIntent runs on the worker thread, and a
     * window must be changed from the thread that owns its view. The token is checked before
     * posting to skip detached views, and again inside the task because the view can be detached
     * in between; exceptions from removeView are dropped.
     */
    public final void dismissOverlays() {
        for (View view : overlayViews) {
            if (view.getWindowToken() != null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    try {
                        if (view != null && view.getWindowToken() != null)
                            windowManager.removeView(view);
                    } catch (Exception ignored) {}
                });
            }
        }
    }


    public final void showNotification(String title, String text, int icon, boolean onGoing, String channelId, int notificationId) {
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // A channel is created on every call, named after the title and described as the title
        // followed by the channel id; creating an id that already exists does not fail.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = title;
            String description = title + channelId;
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setVibrationPattern(new long[]{0});
            notificationManager.createNotificationChannel(mChannel);
        }
        n_2 builder = new n_2(appContext, channelId);
        Notification notification = builder.m;
        // The network listener passes true, so tapping its notification dismisses it; auto boost
        // passes false, which clears the flag. The ongoing-event flag below is set in both cases.
        if (onGoing)
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        else
            notification.flags &=~ Notification.FLAG_AUTO_CANCEL;

        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        // On API 26 and later these defaults are cleared again further down whenever a channel id
        // is present, so the channel settings decide sound and lights there.
        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;

        notification.when = System.currentTimeMillis();
        notification.icon = icon;
        // Title, big text and info line are stored in builder.e, style.b and builder.g, and the
        // platform section below reads them back: e goes to setContentTitle and g to
        // setContentInfo, while content text is set to null, so the body text appears only through
        // the big text style.
        builder.e = n_2.b(title);
        m_2 style = new m_2();
        style.b = n_2.b(text);
        builder.c(style);
        builder.g = n_2.b(appContext.getString(R.string.info));

        // Tapping the auto boost notification opens BoostSettings; every other channel opens
        // SplashScreen.
        Intent intent = (channelId.equals("AUTO_BOOST_01")) ? new Intent(appContext, BoostSettings.class) : new Intent(appContext, SplashScreen.class);
        int flag;
        // FLAG_IMMUTABLE is only added from API 23. Both targets use request code 0, but they
        // differ by component, so they give separate PendingIntents.
        if (Build.VERSION.SDK_INT >= 23)
            flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        else
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
        builder.f = PendingIntent.getActivity(this, 0, intent, flag);

        // Build the platform notification from the compat builder's state
        ArrayList<Bundle> actionExtras = new ArrayList<>();
        // Holds extras that are applied only in the pre-24 branch near the end; from 24 onward
        // builder.j is passed to setExtras instead.
        Bundle extras = new Bundle();
        Context context = builder.a;
        String channel = builder.k;
        Notification.Builder platformBuilder;
        if (Build.VERSION.SDK_INT >= 26)
            platformBuilder = new Notification.Builder(context, channel);
        else
            platformBuilder = new Notification.Builder(context);
        // Copies fields from the Notification prepared above. Fields never set here, such as
        // contentView, tickerText, vibrate and deleteIntent, pass through with their default
        // values, and large icon, number and progress are fixed to empty.
        platformBuilder.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel).setContent(notification.contentView)
                .setTicker(notification.tickerText, null).setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0).setDefaults(notification.defaults)
                .setContentTitle(builder.e).setContentText(null)
                .setContentInfo(builder.g).setContentIntent(builder.f).setDeleteIntent(notification.deleteIntent)
                .setFullScreenIntent(null, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setLargeIcon((Bitmap) null).setNumber(0)
                .setProgress(0, 0, false);
        // Below API 21 sound goes through the stream-type overload; from 21 it is set with audio
        // attributes in the later branch.
        if (Build.VERSION.SDK_INT < 21)
            platformBuilder.setSound(notification.sound, notification.audioStreamType);
        platformBuilder.setSubText(null).setUsesChronometer(false).setPriority(Notification.PRIORITY_DEFAULT);

        // Each entry in builder.b becomes an action with no icon, title or intent. From API 20 it
        // is built through Notification.Action.Builder, calling each setter only on the API level
        // that added it, and a bundle mirrors those values under support keys. Before 20 the plain
        // addAction is used, and the bundle is kept in actionExtras for the sparse array built
        // below.
        for (l_2 action : builder.b) {
            if (Build.VERSION.SDK_INT >= 20) {
                Notification.Action.Builder actionBuilder;
                // The Icon-based constructor is used from API 23, the int resource constructor
                // before it.
                if (Build.VERSION.SDK_INT >= 23)
                    actionBuilder = new Notification.Action.Builder(null, null, null);
                else
                    actionBuilder = new Notification.Action.Builder(0, null, null);
                Bundle actionBundle = new Bundle();
                actionBundle.putBoolean("android.support.allowGeneratedReplies", false);
                if (Build.VERSION.SDK_INT >= 24)
                    actionBuilder.setAllowGeneratedReplies(false);
                actionBundle.putInt("android.support.action.semanticAction", 0);
                if (Build.VERSION.SDK_INT >= 28)
                    actionBuilder.setSemanticAction(Notification.Action.SEMANTIC_ACTION_NONE);
                if (Build.VERSION.SDK_INT >= 29)
                    actionBuilder.setContextual(false);
                if (Build.VERSION.SDK_INT >= 31)
                    actionBuilder.setAuthenticationRequired(false);
                actionBundle.putBoolean("android.support.action.showsUserInterface", false);
                actionBuilder.addExtras(actionBundle);
                platformBuilder.addAction(actionBuilder.build());
                continue;
            }
            platformBuilder.addAction(0, null, null);
            Bundle actionBundle = new Bundle((Bundle) null);
            actionBundle.putBoolean("android.support.allowGeneratedReplies", false);
            actionExtras.add(actionBundle);
        }

        // When builder.j is present, it seeds the local extras that the pre-24 path applies.
        if (builder.j != null)
            extras.putAll(builder.j);
        platformBuilder.setShowWhen(builder.h);

        ArrayList<String> people = builder.n;
        List<String> personList = people;
        ArrayList<s_2> persons = builder.c;
        // Below API 21 there is no addPerson, so the list returned by p_2.a from persons and
        // builder.n is stored as the android.people extra, and only when it is non-empty.
        if (Build.VERSION.SDK_INT < 21) {
            List<String> combined = p_2.a(p_2.b(persons), people);
            if (combined != null) {
                ArrayList<String> combinedList = (ArrayList<String>) combined;
                if (!combinedList.isEmpty())
                    extras.putStringArray("android.people", combinedList.toArray(new String[combinedList.size()]));
            }
        }
        if (Build.VERSION.SDK_INT >= 20)
            platformBuilder.setLocalOnly(false).setGroup(null).setGroupSummary(false).setSortKey(null);
        if (Build.VERSION.SDK_INT >= 21) {
            platformBuilder.setCategory(null).setColor(0).setVisibility(Notification.VISIBILITY_PRIVATE).setPublicVersion(null)
                    .setSound(notification.sound, notification.audioAttributes);
            // Before 28 persons are merged into the string list. From 28 personList stays
            // builder.n and persons are added one by one below.
            if (Build.VERSION.SDK_INT < 28)
                personList = p_2.a(p_2.b(persons), people);
            if (personList != null && !personList.isEmpty()) {
                for (String person : personList)
                    platformBuilder.addPerson(person);
            }
            // Each entry in builder.d is written under invisible_actions as a bundle with empty
            // fields, keyed by its index; for two actions the keys are "0" and "1". The result
            // goes into the bundle stored back through builder.a() and into a copy added to the
            // local extras.
            ArrayList<l_2> invisibleActions = builder.d;
            if (invisibleActions.size() > 0) {
                Bundle carExtensions = builder.a().getBundle("android.car.EXTENSIONS");
                if (carExtensions == null)
                    carExtensions = new Bundle();
                // The copy is taken before invisible_actions is added, and each bundle then
                // receives the key separately.
                Bundle carExtensionsCopy = new Bundle(carExtensions);
                Bundle invisibleBundle = new Bundle();
                for (int index = 0; index < invisibleActions.size(); index++) {
                    String key = Integer.toString(index);
                    Bundle actionBundle = new Bundle();
                    actionBundle.putInt("icon", 0);
                    actionBundle.putCharSequence("title", null);
                    actionBundle.putParcelable("actionIntent", null);
                    Bundle actionBundleExtras = new Bundle();
                    actionBundleExtras.putBoolean("android.support.allowGeneratedReplies", false);
                    actionBundle.putBundle("extras", actionBundleExtras);
                    actionBundle.putParcelableArray("remoteInputs", null);
                    actionBundle.putBoolean("showsUserInterface", false);
                    actionBundle.putInt("semanticAction", 0);
                    invisibleBundle.putBundle(key, actionBundle);
                }
                carExtensions.putBundle("invisible_actions", invisibleBundle);
                carExtensionsCopy.putBundle("invisible_actions", invisibleBundle);
                builder.a().putBundle("android.car.EXTENSIONS", carExtensions);
                extras.putBundle("android.car.EXTENSIONS", carExtensionsCopy);
            }
        }
        // From API 24 builder.j is set wholesale, so the local extras filled above, such as people
        // or car extensions, only reach the notification on the pre-24 path.
        if (Build.VERSION.SDK_INT >= 24)
            platformBuilder.setExtras(builder.j).setRemoteInputHistory((CharSequence[]) null);
        if (Build.VERSION.SDK_INT >= 26) {
            platformBuilder.setBadgeIconType(Notification.BADGE_ICON_NONE).setSettingsText(null).setShortcutId(null).setTimeoutAfter(0L)
                    .setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
            // With a channel id present, sound, defaults, lights and vibration are cleared, so the
            // channel's own settings control alerting.
            if (!TextUtils.isEmpty(channel))
                platformBuilder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
        }
        if (Build.VERSION.SDK_INT >= 28) {
            // From API 28 persons are added one by one after conversion, while personList above
            // stayed as builder.n.
            for (s_2 person : persons)
                platformBuilder.addPerson(s_2.a_2.b(person));
        }
        if (Build.VERSION.SDK_INT >= 29) {
            platformBuilder.setAllowSystemGeneratedContextualActions(builder.l);
            platformBuilder.setBubbleMetadata(null);
        }
        o_2 currentStyle = builder.i;
        // builder.i is cast to m_2, so any style stored there must be of that type; its b field
        // becomes the big text.
        if (currentStyle != null)
            new Notification.BigTextStyle(platformBuilder).setBigContentTitle(null).bigText(((m_2) currentStyle).b);
        // This condition reduces to API below 24, and the inner one to below 20. Only then is the
        // local extras bundle applied; before that, the pre-20 action bundles are packed into a
        // sparse array keyed by action index, created only if at least one bundle is non-null.
        if (Build.VERSION.SDK_INT < 26 && Build.VERSION.SDK_INT < 24) {
            if (Build.VERSION.SDK_INT < 21 && Build.VERSION.SDK_INT < 20) {
                int size = actionExtras.size();
                SparseArray<Bundle> actionExtrasArray = null;
                for (int index = 0; index < size; index++) {
                    Bundle actionBundle = actionExtras.get(index);
                    if (actionBundle != null) {
                        if (actionExtrasArray == null)
                            actionExtrasArray = new SparseArray<>();
                        actionExtrasArray.put(index, actionBundle);
                    }
                }
                if (actionExtrasArray != null)
                    extras.putSparseParcelableArray("android.support.actionExtras", actionExtrasArray);
            }
            platformBuilder.setExtras(extras);
        }
        Notification builtNotification = platformBuilder.build();
        if (currentStyle != null) {
            Bundle notificationExtras = builtNotification.extras;
            if (notificationExtras != null) {
                // Marks the built notification with the big text style name after build, and below
                // API 21 also stores the big text itself in the extras.
                notificationExtras.putString("androidx.core.app.extra.COMPAT_TEMPLATE",
                        "androidx.core.app.NotificationCompat$BigTextStyle");
                if (Build.VERSION.SDK_INT < 21)
                    notificationExtras.putCharSequence("android.bigText", ((m_2) currentStyle).b);
            }
        }
        // Posting with the same id replaces an earlier notification, so a repeated AUTO_BOOST_SHOW
        // updates notification 100 instead of adding another one.
        notificationManager.notify(notificationId, builtNotification);
    }

    /**
     * Lets a client bound in the same process reach this service instance directly.
     */
    public final class LocalBinder extends Binder {
        public ShowNotificationIntentService getService() {
            return ShowNotificationIntentService.this;
        }
    }

    public ShowNotificationIntentService() {
        super("ShowNotificationIntentService");
    }

    /**
     * Starts this service with the action that shows the network listener notification.
     */
    public static void startNetworkListener(Context context) {
        // The context is stored before starting because the NETWORK_LISTENER_SHOW path reaches
        // showNotification, which reads appContext.
        appContext = context;
        Intent intent = new Intent(context, ShowNotificationIntentService.class);
        intent.setAction("NETWORK_LISTENER_SHOW");
        context.startService(intent);
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time. A null intent, which a sticky
     * restart delivers, or an unknown action does nothing.
     */
    @Override
    public final void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if ("NETWORK_LISTENER_SHOW".equals(action)) {
                final Context c = getApplicationContext();
                // Posts the network listener as notification 99 with auto-cancel set;
                // NETWORK_LISTENER_HIDE cancels the same id.
                showNotification(c.getString(R.string.net_listener), c.getString(R.string.listening), R.drawable.network_listener, true, "NETWORK_LISTENER_01", 99);
            } else if ("NETWORK_LISTENER_HIDE".equals(action)) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(99);
            } else if ("AUTO_BOOST_SHOW".equals(action)) {
                // Without appContext the whole branch is skipped, including the notification.
                if (appContext != null) {
                    // Detaches overlays from earlier runs before another view is inflated; the
                    // removals are posted to the main looper ahead of the new start task.
                    dismissOverlays();
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
                    // "freq" 1, 2, 3, 4 map to 1, 3, 5 and 10 minutes, for example 3 gives 180000
                    // ms. 0 cancels notification 100 and shows no overlay. Any other value gives
                    // a period of 0, which the overlay's timer refuses.
                    int freq = pref.getInt("freq", 0);
                    int period = 0;

                    if (freq == 1)
                        period = 60000;
                    if (freq == 2)
                        period = 60000 * 3;
                    if (freq == 3)
                        period = 60000 * 5;
                    if (freq == 4)
                        period = 60000 * 10;

                    if (freq != 0) {
                        WindowManager.LayoutParams params;

                        // TYPE_SYSTEM_OVERLAY is used below API 26, and TYPE_APPLICATION_OVERLAY
                        // from 26, where apps may no longer use the older system types. The flags
                        // keep the overlay from taking focus or touches.
                        if (Build.VERSION.SDK_INT < 26)
                            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                                    WindowManager.LayoutParams.WRAP_CONTENT,
                                    WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                                    PixelFormat.TRANSLUCENT);
                            // if SDK > Build.VERSION_CODES.N_MR1
                        else
                            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                                    WindowManager.LayoutParams.WRAP_CONTENT,
                                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                                    PixelFormat.TRANSLUCENT);

                        params.gravity = Gravity.BOTTOM;
                        params.windowAnimations = R.style.Animation_OverlayWindow;

                        if (windowManager == null)
                            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                        WindowManager wm = windowManager;

                        // Inflated with no parent, so the layout params are attached to the view
                        // explicitly on the next lines.
                        View floatyView = ((LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.overlay, null);
                        floatyView.setTag("OverlayWindow");
                        overlayViews.add(floatyView);
                        floatyView.setLayoutParams(params);

                        // Its timers attach the overlay, refresh it every period and remove it when
                        // "freq" goes back to 0.
                        new Handler(Looper.getMainLooper()).post(new OverlayStartTask(period, floatyView, wm, params));
                    } else {
                        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancel(100);
                    }
                    showNotification(appContext.getString(R.string.auto_boost_activated), appContext.getString(R.string.periodically), R.drawable.main_icon_trans, false, "AUTO_BOOST_01", 100);
                }
            } else if ("AUTO_BOOST_HIDE".equals(action)) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(100);
            }
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // super queues the intent for onHandleIntent, and its result is replaced by START_STICKY,
        // so the system recreates the service after killing it and delivers a null intent.
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // A bound client makes the service itself the shared context used by showNotification.
        appContext = this;
        return binder;
    }
}
