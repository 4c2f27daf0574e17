/*
 * Home screen: it loads the layout, records whether the kill-background-processes permission is
 * granted, and starts a timer that every second pings a host, reads memory use and battery
 * temperature, and hands the texts to the UI thread. The game grid is rebuilt from the enabled
 * apps on every resume, and a stored launch count decides when the rating panel appears. Button
 * handlers open other screens or system settings, falling back to toasts or a copied link when no
 * activity can handle them. The timer runs from onCreate to onDestroy, and the static
 * updatesEnabled flag gates the memory part of each tick.
 */
package com.quameza.gfx;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telecom.TelecomManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quameza.gfxpro.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.boost.AppGridAdapter;
import app.boost.AppInfo;
import app.boost.BaseActivity;
import app.boost.DelayedStep;
import app.boost.LaunchCountResetListener;
import app.boost.RateDialogListener;
import app.boost.SessionFlags;
import app.boost.TextPairUpdater;
import app.boost.ViewUpdateRunnable;

import app.overlay.SystemUtils;

import com.quameza.gfx.adapters.MyGridView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {
    public LinearLayout adLayout;
    /**
     * Static, so it is shared by every instance; when false, each timer tick skips the memory
     * reading and the RAM views keep their last values. openBooster clears it, and nothing in this
     * class sets it back to true.
     */
    public static boolean updatesEnabled = true;
    public View rateLayout;
    public MyGridView gameGrid;
    /**
     * Set to this in onCreate; refreshGames does nothing while it is still null.
     */
    public MainActivity activity;
    public TextView addGameHint;
    public ScrollView mainScroll;
    public DecimalFormat tempFormat;
    public Timer timer;

    /**
     * Puts the link on the clipboard under the copied_link label so the user can paste it by hand
     * when no app can open it.
     */
    public final void copyLink(Context context, String link) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(getString(R.string.copied_link), link));
    }

    public void openGFXTool(View view) {
        startActivity(new Intent(getApplicationContext(), GFXTool.class));
    }

    /**
     * Opens the store page through ACTION_VIEW; if no activity handles the URL, it shows a toast
     * and copies the same link instead of failing. fpsmeter does exactly the same.
     */
    public void activate_ad1(View view) {
        try {
            Intent intentForActivating = new Intent(Intent.ACTION_VIEW);
            intentForActivating.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.addons.gamerbubbles"));
            startActivity(intentForActivating);
        } catch (ActivityNotFoundException error) {
            error.printStackTrace();
            Toast.makeText(this, R.string.play_store, Toast.LENGTH_SHORT).show();
            copyLink(this, "https://play.google.com/store/apps/details?id=com.addons.gamerbubbles");
        }
    }

    /**
     * Opens the system power usage screen by its action string; devices without a matching
     * activity get a toast instead of a crash.
     */
    public void Battery(View view) {
        try {
            startActivity(new Intent("android.intent.action.POWER_USAGE_SUMMARY"));
        } catch (ActivityNotFoundException error) {
            Toast.makeText(this, R.string.power_usage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Three outcomes by API level: below 21 a toast, 21 to 23 another toast, and 24 or higher the
     * system blocked-numbers screen, since createManageBlockedNumbersIntent exists only from API
     * 24.
     */
    public void Blocked(View view) {
        if (Build.VERSION.SDK_INT < 21) {
            Toast.makeText(this, R.string.android5, Toast.LENGTH_SHORT).show();
        } else {
            TelecomManager telecomManager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
            if (Build.VERSION.SDK_INT < 24) {
                Toast.makeText(this, R.string.android6, Toast.LENGTH_SHORT).show();
            } else {
                try {
                    startActivity(telecomManager.createManageBlockedNumbersIntent(), null);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, R.string.telecom_warning, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * On API 20 and up it launches the settings data usage activity by its explicit class name;
     * both branches return, so the fixed toast at the end is reached only on older versions.
     */
    public void DataUsage(View view) {
        if (Build.VERSION.SDK_INT > 19) {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.data_set_warn, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Toast.makeText(this, "This function is available for Android versions > 4", Toast.LENGTH_SHORT).show();
    }

    public void close_ad_ll1(View view) {
        // Stored so that onCreate hides the same panel on later launches, not just now.
        setBoolPref("hide_ad_ll1", true);
        this.adLayout.setVisibility(View.GONE);
    }

    public void addGame(View view) {
        startActivity(new Intent(getApplicationContext(), AddGame.class));
    }

    /**
     * Builds a fresh adapter from AppInfo.getEnabledApps on each call, shows the add-a-game hint
     * only when the list is empty, then scrolls back to the top. Called from onResume, so games
     * added on the AddGame screen appear when the user returns.
     */
    public final void refreshGames() {
        if (this.activity != null) {
            AppGridAdapter adp = new AppGridAdapter(this.activity, AppInfo.getEnabledApps(this));
            this.gameGrid.setAdapter(adp);
            if (adp.getCount() > 0) {
                this.addGameHint.setVisibility(View.GONE);
            } else {
                this.addGameHint.setVisibility(View.VISIBLE);
            }
            adp.notifyDataSetChanged();
            // Looks the scroll view up again if it is missing, and skips the scroll if the layout
            // has none.
            if (this.mainScroll == null) {
                this.mainScroll = findViewById(R.id.sv_main);
            }
            if (this.mainScroll != null) {
                this.mainScroll.smoothScrollTo(0, 0);
            }
        }
    }

    public void fpsmeter(View view) {
        try {
            Intent intentForActivating = new Intent(Intent.ACTION_VIEW);
            intentForActivating.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.addons.gamerbubbles"));
            startActivity(intentForActivating);
        } catch (ActivityNotFoundException error) {
            error.printStackTrace();
            Toast.makeText(this, R.string.play_store, Toast.LENGTH_SHORT).show();
            copyLink(this, "https://play.google.com/store/apps/details?id=com.addons.gamerbubbles");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshGames();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the one-second polling task; without this it would keep running on the timer
        // thread after the screen is gone.
        this.timer.cancel();
    }

    public void openBooster(View view) {
        // Turns off the memory part of the polling ticks before the booster screen opens.
        updatesEnabled = false;
        startActivity(new Intent(getApplicationContext(), Booster.class));
    }

    public void settings(View view) {
        startActivity(new Intent(getApplicationContext(), BoostSettings.class));
    }

    /**
     * The shared text is the share_message string, the store link and two newlines, sent through a
     * chooser titled with the share string.
     */
    public void share(View view) {
        Intent shareIntent = new Intent();
        shareIntent.setAction("android.intent.action.SEND");
        shareIntent.setType("text/plain");
        shareIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.title_upper));
        StringBuilder sharedMessage = new StringBuilder();
        sharedMessage.append(getString(R.string.share_message));
        sharedMessage.append("https://play.google.com/store/apps/details?id=com.quameza.gfxpro");
        shareIntent.putExtra("android.intent.extra.TEXT", sharedMessage.append("\n\n").toString());
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        this.rateLayout = findViewById(R.id.rate_rl);
        rateLayout.setVisibility(View.INVISIBLE);
        this.activity = this;
        // Starts as true and is cleared when KILL_BACKGROUND_PROCESSES is not granted to this
        // process or its caller.
        boolean canKillProcesses = true;
        // The result is published through SessionFlags.canKillProcesses.
        if (checkCallingOrSelfPermission("android.permission.KILL_BACKGROUND_PROCESSES") != PackageManager.PERMISSION_GRANTED) {
            canKillProcesses = false;
        }
        SessionFlags.canKillProcesses = canKillProcesses;
        this.adLayout = findViewById(R.id.ad_ll1);
        if (getPref("hide_ad_ll1")) {
            this.adLayout.setVisibility(View.GONE);
        }
        this.mainScroll = findViewById(R.id.sv_main);
        this.mainScroll.smoothScrollTo(0, 0);
        this.addGameHint = findViewById(R.id.add_a_game_tv);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("item_name", "MainActivity");
        mFirebaseAnalytics.logEvent("select_content", params);
        // Turns the settings icon from 0 to 720 degrees around its centre over 10 seconds,
        // reversing on every repeat, so it swings back and forth without end.
        RotateAnimation rotate = new RotateAnimation(0.0f, 720.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(10000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setRepeatMode(Animation.REVERSE);
        rotate.setInterpolator(new LinearInterpolator());
        findViewById(R.id.settings_iv).startAnimation(rotate);
        // JVM-wide property that turns off persistent HTTP connections for the whole process, not
        // just this screen.
        System.setProperty("http.keepAlive", "false");
        // One decimal place, used from the timer thread for both the Celsius and Fahrenheit
        // figures.
        this.tempFormat = new DecimalFormat("0.0");
        TextView tvRamUsage = findViewById(R.id.tvRamUsage);
        TextView tvBatteryTemp = findViewById(R.id.tv_batteryTemp);
        TextView tvPing = findViewById(R.id.tv_Ping);
        ProgressBar progressBarRam = findViewById(R.id.progressBar_Ram);
        // Cancelled in onDestroy, so it stops with this screen.
        this.timer = new Timer();
        // First run at once, then every 1000 ms on the Timer's own background thread; text updates
        // reach the views through runOnUiThread. A fixed-rate Timer runs late executions in quick
        // succession, so a slow ping can bunch up the following ticks.
        this.timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public final void run() {
                // Stays "NoNet" when the command fails or its output never has a "time=" part on
                // the second line.
                String pingValue = "NoNet";
                try {
                    // Sends one echo request; reading its output blocks until the process closes
                    // it, so one tick can take longer than a second.
                    Process mIpAddrProcess = Runtime.getRuntime().exec("ping -c 1 www.google.com");
                    BufferedReader in = new BufferedReader(new InputStreamReader(mIpAddrProcess.getInputStream()));
                    int i = -1;
                    char[] bytes = new char[4096];
                    StringBuilder stringBuilder = new StringBuilder();
                    // Reads up to 4096 chars at a time until read returns -1 at end of stream, and
                    // after each chunk splits the whole text gathered so far, so the value is
                    // picked up once the second line is complete.
                    while (true) {
                        i = in.read(bytes);
                        if (i <= 0) {
                            break;
                        }
                        stringBuilder.append(bytes, 0, i);
                        // The round-trip time follows "time=" on the second line of the ping output
                        String[] mRegexResult = stringBuilder.toString().split("\n");
                        if (mRegexResult.length > 1) {
                            mRegexResult = mRegexResult[1].split("time=");
                            if (mRegexResult.length > 1) {
                                // Everything after "time=" is kept, units included: a second line
                                // ending in "ttl=117 time=12.3 ms" gives "12.3 ms".
                                pingValue = mRegexResult[1];
                            }
                        }
                    }
                    // Ends the process and closes its streams.
                    mIpAddrProcess.destroy();
                } catch (IOException e) {
                    // On failure the stack trace is printed and the tick goes on with "NoNet".
                    e.printStackTrace();
                }
                if (updatesEnabled) {
                    // Index 0 serves as the total and index 1 as the unused amount in the formula
                    // below.
                    double[] memory = SystemUtils.getMemoryMb(MainActivity.this);
                    // Share of memory in use, truncated toward zero. With memory = {4000, 1000} this
                    // gives (4000 - 1000) / 4000 * 100 = 75.
                    int percent = (int) (((memory[0] - memory[1]) / memory[0]) * 100.0d);
                    progressBarRam.setProgress(percent);
                    MainActivity.this.runOnUiThread(new ViewUpdateRunnable(percent, 0, tvRamUsage));
                }
                // Registering a null receiver for BATTERY_CHANGED registers nothing and only
                // returns the last sticky battery intent, or null if there is none.
                Intent batteryStatus = MainActivity.this.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                // The temperature extra is in tenths of a degree Celsius, so 315 becomes 31.5; a
                // null intent or a missing extra gives 0.0.
                float temp = batteryStatus != null ? ((float) batteryStatus.getIntExtra("temperature", 0)) / 10.0f : 0.0f;
                StringBuilder tsb = new StringBuilder();
                tsb.append(MainActivity.this.tempFormat.format(((double) temp)));
                tsb.append(" °C / ");
                // Fahrenheit is C times 1.8 plus 32: 31.5 °C gives 56.7 + 32 = 88.7, so the text
                // reads "31.5 °C / 88.7 °F".
                tsb.append(MainActivity.this.tempFormat.format((((double) temp) * 1.8d) + 32.0d));
                tsb.append(" °F");
                // Hands both texts and their views to one runnable, so temperature and ping change
                // together on the UI thread.
                MainActivity.this.runOnUiThread(new TextPairUpdater(tvBatteryTemp, tsb.toString(), tvPing, pingValue));
            }
        }, 0, 1000);
        this.gameGrid = findViewById(R.id.gridview);
        this.gameGrid.setVerticalScrollBarEnabled(false);
        this.gameGrid.setHorizontalScrollBarEnabled(false);
        // Same delayed step as the game list screen, here with code 9, run 50 ms after onCreate on
        // the main thread.
        new Handler().postDelayed(new DelayedStep(9, this), 50L);
        // Launch counting stops for good once dontshowagain is true in the apprater preferences.
        SharedPreferences prefs = this.activity.getSharedPreferences("apprater", MODE_PRIVATE);
        if (!prefs.getBoolean("dontshowagain", false)) {
            SharedPreferences.Editor editor = prefs.edit();
            // The stored count is read, incremented and written back on each onCreate; apply
            // writes to disk in the background, but the new value is visible to later reads right
            // away.
            long launch_count = prefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launch_count);
            editor.apply();
            // Show the rating prompt from the third launch on
            if (launch_count >= 3) {
                // A separate editor on the same preferences, handed to all three button listeners
                // so their writes go to the apprater file.
                final SharedPreferences.Editor editors = getSharedPreferences("apprater", MODE_PRIVATE).edit();
                rateLayout.setVisibility(View.VISIBLE);
                rateLayout.bringToFront();

                final RelativeLayout rate = findViewById(R.id.rate);
                RelativeLayout remind = findViewById(R.id.remind);
                RelativeLayout no = findViewById(R.id.no);

                // Rate and no share RateDialogListener and differ only by the 0 or 1 argument;
                // remind gets LaunchCountResetListener.
                rate.setOnClickListener(new RateDialogListener(this, editors, 0));
                remind.setOnClickListener(new LaunchCountResetListener(this, editors));
                no.setOnClickListener(new RateDialogListener(this, editors, 1));
            }
        }
    }
}
