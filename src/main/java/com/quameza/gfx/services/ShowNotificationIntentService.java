/*
 * Shows or hides a network issues notification on the IntentService worker thread, depending on
 * the intent's action. The show action creates the network channel on Android O and later, then
 * posts an auto-cancelling notification under id 99 with the issue text as its expanded text. The
 * hide action cancels id 99. The show path takes its notification manager and builder context from
 * the static appContext, so that field must be set before a show intent is handled. Intents with
 * any other action, or none, do nothing.
 */
package com.quameza.gfx.services;

import channels.ChannelFactory;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.quameza.gfx.R;

public class ShowNotificationIntentService extends IntentService {
    /**
     * Must be assigned elsewhere before a show request arrives; the show branch reads it without
     * checking.
     */
    public static Context appContext;
    public NotificationManager notificationManager;

    public ShowNotificationIntentService() {
        super(ShowNotificationIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A sticky restart may deliver a null intent, which is ignored here.
        if (intent != null) {
            String action = intent.getAction();
            if ("NETWORK_LISTENER_SHOW".equals(action)) {
                Context context = getApplicationContext();
                String complete = context.getString(R.string.networkDesc);
                String network = context.getString(R.string.networkIssues);
                // The channel id is the same string as the title, and the builder below uses id,
                // so the notification goes into this channel.
                String id = context.getString(R.string.networkDesc);
                notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // Network issues channel
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    NotificationChannel autoChannel = ChannelFactory.newNetworkChannel(id, complete);
                    autoChannel.setDescription(complete+id);
                    ChannelFactory.applyChannelDefaults(autoChannel);
                    ChannelFactory.applyChannelOptions(autoChannel);
                    // A single zero-length entry gives a pattern with no vibration.
                    autoChannel.setVibrationPattern(new long[]{ 0L });
                    notificationManager.createNotificationChannel(autoChannel);
                }
                NotificationCompat.Builder autoBuilder = new NotificationCompat.Builder(appContext, id);
                autoBuilder.setAutoCancel(true)
                        .setOngoing(false)
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.ic_speed)
                        .setContentTitle(complete)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(network))
                        .setContentInfo(appContext.getString(R.string.dismissAlert));

                // No content intent is attached, so tapping the notification opens nothing.
                PendingIntent pendingIntent = null;
                autoBuilder.setContentIntent(pendingIntent);
                autoBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                notificationManager.notify(99, autoBuilder.build());
            } else if ("NETWORK_LISTENER_HIDE".equals(action)) {
                // Uses this service's own context, so hiding works even when appContext is unset.
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(99); // Clear network notification
            }
        }}

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Replaces the IntentService default with START_STICKY; a restart after the process is
        // killed may pass a null intent, which the check above handles.
        return START_STICKY;
    }
}
