/*
 * Runs a local VPN as a sticky foreground service with an ongoing notification under id 87.
 * onStartCommand calls startVpnService, which publishes the service through the static instance
 * and running fields and posts the notification. If no interface is open, it then establishes one
 * that routes all traffic but leaves out a fixed package and a list of installed apps. The nested
 * Receiver handles the notification actions through instance: pause closes the interface, resume
 * calls startVpnService again, and disconnect closes it and stops the service. Unless the user
 * disconnected, onDestroy broadcasts to VPNReceiver, whose worker restarts the service.
 */
package com.quameza.gfx.services;

import helpers.NotificationHelper;

import channels.ChannelFactory;

import apps.AppInfo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.VpnService;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.quameza.gfx.R;
import com.quameza.gfx.activities.VpnActivity;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;

  public class LocalVPNService extends VpnService {
    /**
     * Set in startVpnService and cleared in onDestroy; Receiver acts only through it.
     */
    public static LocalVPNService instance = null;
      public static boolean running = false;
      /**
       * Set only by disconnect; it stops onDestroy from broadcasting a restart and stops VPNWorker
       * from starting the service.
       */
      public static boolean userDisconnected = false;
    /**
     * Non-null while the tunnel is up; setup is skipped while it is set, and pause and disconnect
     * close it and reset it to null so resume can build a new one.
     */
    public ParcelFileDescriptor vpnInterface = null;
      public NotificationCompat.Builder notificationBuilder;
      public NotificationManager notificationManager;
      public  LocalVPNService self;

    public LocalVPNService() {
      Log.d("LocalVPNService", "constructor called");
        running = false;
    }

    /**
     * Called from onStartCommand and the resume action; it sets self before createActionIntent
     * needs it.
     */
    public void startVpnService() {
        this.self = this;
        instance = this;
        running = true;

        // A tap on the notification opens the VPN screen.
        Intent intent = new Intent(this, VpnActivity.class);
        // Get the notification manager, which every version needs
        notificationManager = (NotificationManager) NotificationHelper.getVpnNotificationManager(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // For oreo and above...create the channel id and name
            String ID = getString(R.string.channelDescription);
            String name = getString(R.string.vpnNotif);

            NotificationChannel notificationChannel = ChannelFactory.newVpnChannel(ID);
            notificationChannel.setDescription(name);
            // Create and configure channel
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Create pending intent that will be used in the notification
        PendingIntent pendingIntent = PendingIntent.getActivity(this.self, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        // Configure the notification builder with icon, text and pending intent
        int width = 100;
        int height = 100;
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        notificationBuilder = new NotificationCompat.Builder(this.self, "vpn_channel");
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setOngoing(true);
        // Later posts under id 87, such as the paused form, replace the notification without
        // alerting again.
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification_icon);
        notificationBuilder.setLargeIcon(b);
        notificationBuilder.setContentTitle(getString(R.string.vpnTitle));
        notificationBuilder.setContentText(getString(R.string.vpnRunning));
        notificationBuilder.setPriority(Notification.PRIORITY_MAX);

        // Disconnect & pause/resume actions
        notificationBuilder.mActions.clear();
        notificationBuilder.addAction(0, getString(R.string.exitButton), createActionIntent("disconnect"))
            .addAction(0, getString(R.string.autoPok), createActionIntent("pause"));

        // Build the notification
        Notification notification = notificationBuilder.build();
        // The ongoing flag is added to the flags build set rather than replacing them.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;

        // If startForeground throws, the notification is posted as a plain one under the same id,
        // and tunnel setup still runs.
        try {
            startForeground(87,notification);
        } catch (Exception ignored) {
            notificationManager.notify(87, notification);
        }

        // Create / Start vpn service
      try { if (vpnInterface == null) {
        // Runs only when no interface is open, so a repeated start never builds a second tunnel
        // while one exists.
        VpnService.Builder builder = new VpnService.Builder();

        builder.setMtu(1500);
        // Local IPv4 and IPv6 addresses of the VPN interface.
        builder.addAddress("10.1.10.1", 32);
        // Prefix lengths 32 and 128 give the interface exactly one IPv4 and one IPv6 address.
        builder.addAddress("fd00:1:fd00:1:fd00:1:fd00:1", 128);
        // Route all IPv4 and IPv6 traffic through the VPN.
        builder.addRoute("0.0.0.0", 0);
        builder.addRoute("0:0:0:0:0:0:0:0", 0);
        // Primary/secondary DNS servers.
        builder.addDnsServer("1.1.1.1");
        builder.addDnsServer("1.0.0.1");
          // Allow apps to bypass the VPN
          builder.allowBypass();
          // The three flags are passed to AppInfo as given; each returned package is disallowed
          // below, so its traffic bypasses the tunnel.
          ArrayList<AppInfo> allApps = AppInfo.getInstalledApps(self, false, false, true);
          // Exclude this app and the listed apps from the VPN
          builder.addDisallowedApplication("com.quameza.gfxpro");
          // addDisallowedApplication throws for a package that is not installed, and the outer
          // catch then handles it.
          for (int i = 0; i < allApps.size(); i++) {
              builder.addDisallowedApplication(allApps.get(i).packageName);
          }

        // As soon as the establish() method is being called, a VPN pseudo device
        // is being created; we will receive the file descriptor from there.
        vpnInterface = builder.setSession(getString(R.string.serviceName)).establish();
      }} catch (Exception exception) {
          // Any exception during setup is logged, then System.exit ends the whole process, not
          // just this service.
          Log.e("LocalVPNService", "error", exception);
          System.exit(0);
      }
    }

    /**
     * All actions share request code 0 and differ only in the action string, which keeps their
     * PendingIntents distinct.
     */
    public PendingIntent createActionIntent(String action) {
        Intent actionIntent = new Intent(self, Receiver.class);
        actionIntent.setAction(action);
        return PendingIntent.getBroadcast(self, 0, actionIntent, PendingIntent.FLAG_IMMUTABLE);
    }

    public static class Receiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            // With no live service, this only starts one; the switch still sees instance as null,
            // so the action is dropped.
            if (LocalVPNService.instance == null) {
                Intent startIntent = new Intent(context, LocalVPNService.class);
                ContextCompat.startForegroundService(context, startIntent);
            }

            switch (intent.getAction()) {
                case "disconnect":
                    if (LocalVPNService.instance != null) {
                        // Set first so that onDestroy, reached through stopSelf, sends no restart
                        // broadcast.
                        LocalVPNService.userDisconnected = true;
                        LocalVPNService.running = false;
                        LocalVPNService service = LocalVPNService.instance;
                        service.notificationManager.cancel(87);

                        // Turns off the VPN screen's switch when that screen has set it, so the UI
                        // matches the stopped service.
                        if (VpnActivity.vpnSwitch != null)
                        {
                            VpnActivity.vpnSwitch.setChecked(false);
                        }

                        // The interface is closed in the loop and once more directly; any
                        // exception is swallowed so the service still stops.
                        try { if (service.vpnInterface != null) {
                            Closeable[] closeThis = { service.vpnInterface };
                            for (Closeable c : closeThis) { try { c.close(); } catch (IOException ignored) { } }
                            service.vpnInterface.close();
                            service.vpnInterface = null;
                        }} catch (Exception ex) {/*No-Op*/}

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            service.stopForeground(true);
                        }
                        service.stopSelf();
                    }
                    break;
                // Pause ends the tunnel but keeps the service in the foreground, with paused text
                // and disconnect and resume actions.
                case "pause":
                    if (LocalVPNService.instance != null) {
                        LocalVPNService service = LocalVPNService.instance;
                        // addAction appends, so the old actions are cleared first or pause would
                        // remain beside resume.
                        service.notificationBuilder.mActions.clear();
                        service.notificationBuilder.setContentTitle(service.getString(R.string.vpnPausedTitle));
                        service.notificationBuilder.setContentText(service.getString(R.string.vpnPause));
                        service.notificationBuilder.addAction(0, service.getString(R.string.exitButton), service.createActionIntent("disconnect"))
                                .addAction(0, service.getString(R.string.btRs), service.createActionIntent("resume"));
                        service.notificationManager.notify(87, service.notificationBuilder.build());
                        // Nulling vpnInterface is what lets resume reach the setup block again.
                        try { if (service.vpnInterface != null) {
                            service.vpnInterface.close();
                            service.vpnInterface = null;
                        }} catch (Exception ex) { Log.e("Pause VPN", ex.getMessage()); }
                    }
                    break;
                case "resume":
                    if (LocalVPNService.instance != null) {
                        // Reruns the full start path: the notification returns to its running form
                        // and, because vpnInterface is null after pause, a new tunnel is built.
                        LocalVPNService.instance.startVpnService();
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
          running = false;
          // Actions that arrive later start a new service instead of acting on this one.
          instance = null;
          stopForeground(true);
          if (!userDisconnected) {
              // Queues VPNWorker through VPNReceiver so the VPN comes back after an unplanned
              // stop.
              sendBroadcast(new Intent(LocalVPNService.this, VPNReceiver.class));
          }
          Log.i("LocalVPNService", "Stopped");
          super.onDestroy();
      }

      @Override
      public int onStartCommand(Intent intent, int flags, int startId) {
          startVpnService();
          // START_STICKY has the system recreate the service after it is killed, which reruns
          // startVpnService.
          return START_STICKY;
      }
  }
