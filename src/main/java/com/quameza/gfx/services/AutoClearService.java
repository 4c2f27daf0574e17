/*
 * Runs auto clear as a sticky foreground service with an ongoing notification under id 88 and a
 * repeating clear timer. onStartCommand calls startForegroundNotification, which publishes the
 * service through the static instance and running fields, posts the notification, then calls
 * startAutoClearTimer. That method cancels any earlier timer, may show an overlay window, and
 * schedules a ClearTask at an interval taken from the freq preference. The timer and task are
 * static fields on OverlayManager, shared with the nested Receiver and onDestroy. Receiver handles
 * the disconnect, pause, resume and boost actions by reaching the live service through instance.
 * When the service is destroyed without a user disconnect, it broadcasts to AutoClearReceiver so a
 * worker restarts it.
 */
package com.quameza.gfx.services;

import runnables.OverlayRunnable;

import helpers.NotificationHelper;

import channels.ChannelFactory;

import overlay.OverlayManager;
import overlay.PrefsHelper;

import boost.ClearTask;
import boost.BaseActivity;

import cpu.CpuSampler;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.quameza.gfx.R;
import com.quameza.gfx.activities.BoostSettings;

import java.util.Timer;

  public class AutoClearService extends Service {
      /**
       * Set in startForegroundNotification and cleared in onDestroy; Receiver acts only through
       * it, and starts a new service when it is null.
       */
      public static AutoClearService instance = null;
      /**
       * True from startForegroundNotification until disconnect or onDestroy; AutoClearWorker
       * starts the service only while it is false.
       */
      public static boolean running = false;
      /**
       * Set only by the disconnect action and never reset here; once true, onDestroy sends no
       * restart broadcast and AutoClearWorker does not start the service.
       */
      public static boolean userDisconnected = false;
      /**
       * Kept so the pause action can rebuild the same notification with other text and actions.
       */
      public NotificationCompat.Builder notificationBuilder;
      public NotificationManager notificationManager;
      /**
       * Set at the start of startForegroundNotification; createActionIntent and
       * startAutoClearTimer use it as their Context, so that call must have run first.
       */
      public AutoClearService self;

      /**
       * Created on the first startAutoClearTimer call and reused on later ones; it holds the
       * overlay view and window manager.
       */
      public OverlayManager overlayManager;

      /**
       * Clears the static flag so it reads false until startForegroundNotification runs on this
       * instance.
       */
      public AutoClearService() {
          Log.d("AutoClearService", "constructor called");
          running = false;
      }

      /**
       * Called from onStartCommand and from the resume action. Each call recreates the channel,
       * rebuilds the notification with disconnect and pause actions, reposts it under id 88 and
       * restarts the timer, which undoes what pause changed.
       */
      public void startForegroundNotification() {
          this.self = this;
          instance = this;
          running = true;

          // A tap on the notification opens the auto clear settings.
          Intent intent = new Intent(this, BoostSettings.class);
          // Get the notification manager, which every version needs
          notificationManager = (NotificationManager) NotificationHelper.getNotificationManager(this);
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
              // For oreo and above...create the channel id and name
              String ID = getString(R.string.ChannelID);
              String name = getString(R.string.autoNotif);

              NotificationChannel notificationChannel = ChannelFactory.newAutoClearChannel(ID);
              notificationChannel.setDescription(name);
              // Create and configure channel
              notificationManager.createNotificationChannel(notificationChannel);
          }
          // Create pending intent that will be used in the notification
          PendingIntent pendingIntent = PendingIntent.getActivity(this.self, 1, intent, PendingIntent.FLAG_IMMUTABLE);

          // Configure the notification builder with icon, text and pending intent
          int width = 100;
          int height = 100;
          // A blank 100 by 100 bitmap, never drawn on, is used as the large icon.
          Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

          notificationBuilder = new NotificationCompat.Builder(this.self, "auto_channel");
          notificationBuilder.setContentIntent(pendingIntent);
          notificationBuilder.setOngoing(true);
          notificationBuilder.setSmallIcon(R.drawable.ic_notification_icon);
          notificationBuilder.setLargeIcon(b);
          notificationBuilder.setContentTitle(getString(R.string.ChannelID));
          notificationBuilder.setContentText(getString(R.string.autoNotif));
          notificationBuilder.setPriority(Notification.PRIORITY_MAX);

          // Disconnect & pause/resume actions
          notificationBuilder.mActions.clear();
          // Both actions are broadcasts to Receiver: disconnect stops the service, and pause
          // switches the notification to its paused form.
          notificationBuilder.addAction(0, getString(R.string.exitButton), createActionIntent("disconnect"))
                  .addAction(0, getString(R.string.autoPok), createActionIntent("pause"));

          // Build the notification
          Notification notification = notificationBuilder.build();
          // Plain assignment replaces every flag that build set, leaving only the ongoing flag.
          notification.flags = Notification.FLAG_ONGOING_EVENT;

          // If startForeground throws, the same notification is posted as a plain one under id 88,
          // and the timer still starts below.
          try {
              startForeground(88,notification);
          } catch (Exception ignored) {
              notificationManager.notify(88, notification);
          }

          startAutoClearTimer();
      }

      /**
       * Also called by the boost action. It cancels the shared timer, removes the overlay, may add
       * it again, and schedules a fresh ClearTask whose first run is immediate.
       */
      public void startAutoClearTimer() {
          if (overlayManager == null) overlayManager = new OverlayManager(this.self,2);
          // Cancels the previous task and timer so two timers never run ClearTask at once; because
          // the timer is nulled, the second check below finds nothing to cancel.
          if (OverlayManager.timer != null) {
              OverlayManager.timerTask.cancel();
              OverlayManager.timer.cancel();
              OverlayManager.timer.purge();
              OverlayManager.timer = null;
          }

          // The overlay is added again below only if overlayView is null after this removal.
          OverlayManager.removeOverlay((View) overlayManager.overlayView);

          if (OverlayManager.timer != null) {
              OverlayManager.timer.cancel();
              OverlayManager.timer.purge();
          }

          final CpuSampler cpuSampler = new CpuSampler(2);
            final SharedPreferences preferences = PrefsHelper.getPreferences(this.self);

            // Shows the overlay only when the showOverlay option is on and no overlay view exists,
            // so a second view is never added on top of the first.
            if (OverlayManager.isEnabled("showOverlay") && (View) overlayManager.overlayView == null)
            {
                // Before Android O the older system overlay type is used; from O on, apps must use
                // the application overlay type.
                final int LAYOUT_FLAG = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ?
                        WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

                // The overlay is full screen, translucent, not focusable and not touchable, so it
                // draws over other apps while touches pass through to them.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT, LAYOUT_FLAG,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
                        params.gravity = Gravity.BOTTOM;
                        overlayManager.windowManager = (WindowManager) this.self.getSystemService(WINDOW_SERVICE);
                        LayoutInflater inflater = (LayoutInflater) this.self.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        overlayManager.overlayView = inflater.inflate(R.layout.overlay_window, null);

                        overlayManager.overlayView.setTag("OverlayWindow");
                        overlayManager.overlayView.setLayoutParams(params);

                        // A freshly inflated view has no window token, so this branch runs for
                        // each new overlay; the add is posted to the main looper through
                        // OverlayRunnable.
                        if (overlayManager.overlayView.getWindowToken() == null)
                        {
                            Handler mHandler = new Handler(Looper.getMainLooper());
                            mHandler.post(new OverlayRunnable(overlayManager, 9, params));
                        }
            }
            // Setting up auto clear frequency
            final int freqStep = preferences.getInt("freq", 0);
            // Maps freq 1, 2, 3 and 4 to 1, 3, 5 and 10 minutes; 0, the value disconnect stores,
            // and any other value fall back to 1 minute. For example, freq 3 gives 300000 ms.
            int boostDelay = (freqStep == 1 ? 60000 : freqStep == 2 ? 180000 : freqStep == 3 ? 300000 : freqStep == 4 ? 600000 : 60000);
            // do the task!
            OverlayManager.timer = new Timer();
            // Stored statically so that Receiver and onDestroy can cancel it.
            OverlayManager.timerTask = new ClearTask(overlayManager, cpuSampler, this.self);
            // A delay of 0 runs the first clear at once, then repeats every boostDelay ms on the
            // Timer's own thread.
            OverlayManager.timer.schedule(OverlayManager.timerTask, 0, boostDelay);
    }

    /**
     * Every action uses request code 0 but a different action string, which keeps the
     * PendingIntents distinct; Receiver switches on that string.
     */
    public PendingIntent createActionIntent(String action) {
        Intent actionIntent = new Intent(self, AutoClearService.Receiver.class);
        actionIntent.setAction(action);
        return PendingIntent.getBroadcast(self, 0, actionIntent, PendingIntent.FLAG_IMMUTABLE);
    }

    public static class Receiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            // An action arriving with no live service only starts one. The switch below still sees
            // instance as null, so the action itself is dropped.
            if (AutoClearService.instance == null) {
                Intent startIntent = new Intent(context, AutoClearService.class);
                ContextCompat.startForegroundService(context, startIntent);
            }
            switch (intent.getAction()) {
                case "disconnect":
                    if (AutoClearService.instance != null) {
                        // Set before stopSelf so that neither onDestroy nor AutoClearWorker starts
                        // the service again.
                        AutoClearService.userDisconnected = true;
                        // BaseActivity serves only as a holder for preferences so putInt can store
                        // freq 0; the editor below stores the same value again.
                        BaseActivity baseActivity = new BaseActivity();
                        baseActivity.preferences = PrefsHelper.getPreferences(context);
                        baseActivity.putInt("freq", 0);
                        AutoClearService service = AutoClearService.instance;
                        AutoClearService.running = false;

                        // Pushes true to the settings screen's LiveData when it exists; setValue
                        // needs the main thread, which is where onReceive runs.
                        if (BoostSettings.stateLiveData != null) {
                            BoostSettings.stateLiveData.setValue(true);
                        }

                        if (OverlayManager.timer != null) {
                            OverlayManager.timerTask.cancel();
                            OverlayManager.timer.cancel();
                            OverlayManager.timer.purge();
                            OverlayManager.timer = null;
                        }

                        // Removes notification 88 even when it was posted through notify rather
                        // than startForeground.
                        if (service.notificationManager != null) {
                            service.notificationManager.cancel(88);
                        }

                        SharedPreferences.Editor editor = PrefsHelper.getPreferences(service.self).edit();
                        editor.putInt("freq", 0);
                        editor.apply();

                        // On Oreo and above the foreground state and notification are removed
                        // before the service stops. With userDisconnected set, its onDestroy
                        // sends no restart broadcast.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            service.stopForeground(true);
                        }
                        // stopSelf leads to onDestroy, which nulls instance and removes the
                        // overlay.
                        service.stopSelf();
                    }
                    break;
                // Pause stops clearing but keeps the service and its notification, which switches
                // to paused text with disconnect and resume actions.
                case "pause":
                    if (AutoClearService.instance != null) {
                        AutoClearService service = AutoClearService.instance;
                        // addAction appends, so the old actions are cleared first; otherwise pause
                        // would stay next to resume.
                        service.notificationBuilder.mActions.clear();
                        service.notificationBuilder.setContentTitle(service.getString(R.string.ChannelID));
                        service.notificationBuilder.setContentText(service.getString(R.string.autoPause));
                        service.notificationBuilder.addAction(0, service.getString(R.string.exitButton), service.createActionIntent("disconnect"))
                                .addAction(0, service.getString(R.string.btRs), service.createActionIntent("resume"));
                        service.notificationManager.notify(88,service.notificationBuilder.build());
                        // Only the timer is cancelled, and the static reference stays set; the
                        // next startAutoClearTimer cancels and nulls it before scheduling again.
                        if (OverlayManager.timer != null) { OverlayManager.timer.cancel(); }
                    }
                    break;
                case "resume":
                    if (AutoClearService.instance != null) {
                        AutoClearService.instance.startForegroundNotification();
                    }
                    break;

                case "boost":
                    if (AutoClearService.instance != null) {
                        // Restarts the timer with the current freq preference, so a changed
                        // interval takes effect and a clear runs at once.
                        AutoClearService.instance.startAutoClearTimer();
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
          // Runs on disconnect and whenever the system destroys the service.
          running = false;
          // Actions that arrive later start a new service instead of acting on this one.
          instance = null;
          // The clear timer and the overlay end with the service; a restart adds them again.
          if (OverlayManager.timer != null) {
              // Cancelling the Timer drops its scheduled ClearTask; nulling it lets the next start
              // create a new one.
              OverlayManager.timer.cancel();
              OverlayManager.timer = null;
          }
          OverlayManager.removeOverlay((View) overlayManager.overlayView);
          stopForeground(true);
          if (!userDisconnected) {
              // Explicit broadcast to AutoClearReceiver, which queues AutoClearWorker to start the
              // service again.
              sendBroadcast(new Intent(AutoClearService.this, AutoClearReceiver.class));
          }
          Log.i("AutoClearService", "Stopped");
          super.onDestroy();
      }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotification();
        // START_STICKY asks the system to recreate the service after it is killed; the new
        // instance runs startForegroundNotification again.
        return START_STICKY;
    }

    /**
     * Clients only start this service; binding returns null.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) { return null; }
  }
