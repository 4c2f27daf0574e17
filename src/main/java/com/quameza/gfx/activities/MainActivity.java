/*
 * Builds the home screen of the app. onCreate wires the click listeners and sets up an ad strip
 * that can be hidden for good. It also logs a select-content analytics event, spins the logo and
 * starts a once-a-second stats refresh. It then posts a delayed task and decides from a launch
 * counter in the "apprater" preferences whether to show the rating prompt. onResume runs another
 * DelayedTask on a new thread each time the screen returns, and onDestroy stops the Timer that
 * onCreate created. The other public methods take a View so layouts can bind them as click
 * handlers, and most of them open another screen, a system page or a store listing.
 */
package com.quameza.gfx.activities;

import common.BaseActivity;
import common.IndexedClickListener;
import common.DelayedTask;
import common.RatingClickListener;
import common.StatsUpdateTask;

import metrics.CpuSampler;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.f_2;

import com.quameza.gfx.R;
import com.quameza.gfx.adapters.MyGridView;
import com.google.android.gms.internal.measurement.g0_2;
import com.google.android.gms.internal.measurement.p0_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance and outlives the activity; this class only ever
     * sets it to true.
     */
    public static boolean isMainActive;
    /**
     * Created in onCreate and cancelled in onDestroy, which calls cancel without a null check and
     * so relies on onCreate having run first.
     */
    public Timer timer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        isMainActive = true;

        // The second argument is an index the shared listener class uses to pick its action; the
        // same class with index 1 is attached to ll_main further down.
        findViewById(R.id.btn_rate).setOnClickListener(new IndexedClickListener(this, 0));

        ratePromptView = findViewById(R.id.rate_dialog);
        // Stays hidden unless the launch-count check at the end of onCreate reaches 3 while
        // "dontshowagain" is still false.
        ratePromptView.setVisibility(View.INVISIBLE);

        // The preferences read for the rating prompt go through this field, so it must be set
        // before that block runs.
        currentActivity = this;

        if (checkCallingOrSelfPermission(Manifest.permission.KILL_BACKGROUND_PROCESSES) != PackageManager.PERMISSION_GRANTED) {
            f_2.g(this, new String[]{Manifest.permission.KILL_BACKGROUND_PROCESSES}, 1);
        }

        // POST_NOTIFICATIONS only exists from API 33, so on older versions the check is skipped
        // and nothing is asked for.
        if (Build.VERSION.SDK_INT >= 33) {
            if (f_2.a(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                f_2.g(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
            }
        }

        adLayout = findViewById(R.id.ll_ad1);

        // The flag is written by close_ad_ll1, so once the user dismisses the strip it stays gone
        // on every later launch.
        if (loadBoolean("hide_ad_ll1")) adLayout.setVisibility(View.GONE);

        titleText = findViewById(R.id.booster_gfx);

        final FirebaseAnalytics mFirebaseAnalytics;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The bundle tags the select-content event with this screen's name as the item name.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "MainActivity");
        final g0_2 measurement = mFirebaseAnalytics.a;
        measurement.b(new p0_2(measurement, null, FirebaseAnalytics.Event.SELECT_CONTENT, bundle, false));

        // Two full turns around the view's own centre over 10 s, then the same in reverse,
        // forever; the linear interpolator keeps the speed constant.
        final RotateAnimation anim = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(10000);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setInterpolator(new LinearInterpolator());
        final ImageView booster_logo = findViewById(R.id.booster_logo);
        booster_logo.startAnimation(anim);

        // A process-wide system property: it turns off keep-alive for java.net HTTP connections
        // across the whole app, not just this screen.
        System.setProperty("http.keepAlive", "false");

        // Pattern "0.0" always prints exactly one digit after the point, e.g. 5 gives "5.0" and
        // 12.36 gives "12.4".
        decimalFormat = new DecimalFormat("0.0");

        final TextView uptimeText = findViewById(R.id.tv_uptime);
        final TextView memFreeText = findViewById(R.id.tv_memfree);
        final TextView cpuUsageText = findViewById(R.id.tv_cpuusage);
        final ProgressBar memBar = findViewById(R.id.pb_mem_bar);
        final CpuSampler cpuSampler = new CpuSampler(2);
        // The task receives the views it updates together with the sampler and this activity.
        final TimerTask statsUpdateTask = new StatsUpdateTask(this, cpuSampler, memBar, uptimeText, memFreeText, cpuUsageText);
        // The first run is immediate, and it then repeats every 1000 ms on the Timer's own thread,
        // not the UI thread, until onDestroy cancels it.
        timer = new Timer();
        timer.schedule(statsUpdateTask, 0, 1000);

        appGrid = findViewById(R.id.gv_app_list);
        appGrid.setVerticalScrollBarEnabled(false);
        appGrid.setHorizontalScrollBarEnabled(false);

        findViewById(R.id.ll_main).setOnClickListener(new IndexedClickListener(this, 1));

        final Handler handler1 = new Handler();
        // The no-argument Handler uses the main thread's looper, so DelayedTask index 0 runs on
        // the UI thread about 50 ms after setup, once every view above exists.
        handler1.postDelayed(new DelayedTask(this, 0), 50);

        // Count launches and show the rating prompt from the third one on
        SharedPreferences prefs = currentActivity.getSharedPreferences("apprater", 0);
        // The counter is raised before the threshold test, so a stored 2 becomes 3 and shows the
        // prompt on this launch, while a stored 0 becomes 1 and shows nothing; once
        // "dontshowagain" is true, counting stops entirely.
        if (!prefs.getBoolean("dontshowagain", false)) {
            SharedPreferences.Editor editor = prefs.edit();
            long launch_count = prefs.getLong("launch_count", 0L);
            editor.putLong("launch_count", ++launch_count);
            // apply writes to disk in the background, but the in-memory preferences already hold
            // the new count.
            editor.apply();
            if (launch_count >= 3) {
                // A separate editor is handed to all three rating buttons so whichever one is
                // pressed can record its choice; indices 0, 1 and 2 match not-now, never and now.
                SharedPreferences.Editor editor1 = getSharedPreferences("apprater", 0).edit();
                ratePromptView.setVisibility(View.VISIBLE);
                ratePromptView.bringToFront();

                RelativeLayout rate_not = findViewById(R.id.btn_rate_not_now);
                RelativeLayout rate_never = findViewById(R.id.btn_rate_never);
                RelativeLayout rate_now = findViewById(R.id.btn_rate_now);

                rate_not.setOnClickListener(new RatingClickListener(this, editor1, 0));
                rate_never.setOnClickListener(new RatingClickListener(this, editor1, 1));
                rate_now.setOnClickListener(new RatingClickListener(this, editor1, 2));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A fresh thread is started on every resume, so DelayedTask index 1 runs off the UI thread
        // and each return to the screen starts another one.
        final Thread Thread = new Thread(new DelayedTask(this, 1));
        Thread.start();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops future runs of the stats task; a run already in progress on the Timer thread is
        // not interrupted and finishes.
        timer.cancel();
    }

    public final void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The app name is used as the clip label, and the new clip replaces whatever the clipboard
        // held.
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.app_name), text));
    }

    public void openBooster(View v) {
        Intent intent = new Intent(getApplicationContext(), Booster.class);

        // Static flag cleared just before Booster opens; in this class it starts true and is only
        // ever set to false here.
        boosterAllowed = false;

        startActivity(intent);
    }

    public void openGFXTool(View v) {
        Intent intent = new Intent(getApplicationContext(), GFXTool.class);
        startActivity(intent);
    }

    public void settings(View v) {
        Intent intent = new Intent(getApplicationContext(), BoostSettings.class);
        startActivity(intent);
    }

    public void vpn(View v) {
        Intent intent = new Intent(getApplicationContext(), VpnActivity.class);
        startActivity(intent);
    }

    public void share(View v) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject));
        // The store link and two line breaks are appended directly after the localized share text.
        i.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text) + "https://play.google.com/store/apps/details?id=com.quameza.gfxpro\n\n");
        startActivity(Intent.createChooser(i, getString(R.string.share_this_app)));
    }

    public void Battery(View v) {
        try {
            // If no app handles the power-usage action, the exception is caught and a toast is
            // shown instead.
            startActivity(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.no_batt_help_page, Toast.LENGTH_SHORT).show();
        }
    }

    public void Blocked(View v) {
        TelecomManager telecomManager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
        // createManageBlockedNumbersIntent exists only from API 24 (N), so older versions get a
        // toast and no intent is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                startActivity(telecomManager.createManageBlockedNumbersIntent(), null);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.no_blocked_help_page, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.android_pre_n, Toast.LENGTH_SHORT).show();
        }
    }

    public void DataUsage(View v) {
        try {
            Intent intent = new Intent();
            // An explicit component inside the system settings package; where that class is
            // absent, startActivity throws ActivityNotFoundException, which the catch turns into a
            // toast.
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.no_data_help_page, Toast.LENGTH_SHORT).show();
        }
    }

    public void activate_ad1(View v) {
        try {
            Intent ii = new Intent(Intent.ACTION_VIEW);
            ii.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.addons.gamerbubbles"));
            startActivity(ii);
        } catch (ActivityNotFoundException e) {
            // When nothing can open the link, it is copied to the clipboard so the user can paste
            // it elsewhere.
            Toast.makeText(this, R.string.open_gp_help_page, Toast.LENGTH_SHORT).show();
            copyToClipboard(this, "https://play.google.com/store/apps/details?id=com.addons.gamerbubbles");
        }
    }

    public void close_ad_ll1(View v) {
        // Saving the flag is what makes onCreate hide the strip again on the next launch, not just
        // for this instance.
        saveBoolean("hide_ad_ll1", true);
        adLayout.setVisibility(View.GONE);
    }

    /**
     * Opens the same listing as activate_ad1, with the same toast-and-copy fallback.
     */
    public void fpsmeter(View v) {
        try {
            Intent ii = new Intent(Intent.ACTION_VIEW);
            ii.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.addons.gamerbubbles"));
            startActivity(ii);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.open_gp_help_page, Toast.LENGTH_SHORT).show();
            copyToClipboard(this, "https://play.google.com/store/apps/details?id=com.addons.gamerbubbles");
        }
    }

    /**
     * Static, so it points at the grid from the most recently created instance and outlives that
     * activity.
     */
    public static MyGridView appGrid;

    public DecimalFormat decimalFormat;

    public static boolean boosterAllowed = true;

    public View ratePromptView;

    public MainActivity currentActivity;

    public LinearLayout adLayout;

    public TextView titleText;
}
