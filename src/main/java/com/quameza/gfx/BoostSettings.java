/*
 * Settings screen for the booster. Three toggles and three spinner indices are read from
 * preferences and shown, and every change is routed through SettingsListener,
 * SettingsChangeListener or ClickRouter with numeric codes. A static instance set in onCreate lets
 * the static refreshWhiteList rebuild the whitelist grid from non-system apps whose onWhite_
 * preference is true. onActivityResult enables the overlay switch after request 2323 once overlay
 * permission is present.
 */
package com.quameza.gfx;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.suke.widget.SwitchButton;

import app.boost.AppInfo;
import app.boost.BaseActivity;
import app.boost.ClickRouter;
import app.boost.SettingsChangeListener;
import app.boost.SettingsListener;
import app.boost.WhitelistAdapter;

import com.quameza.gfxpro.R;
import com.quameza.gfx.adapters.MyGridView;

import i0.m_2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import u12b.uecued.l_2;

public class BoostSettings extends BaseActivity {

    public MaterialSpinner frequencySpinner;
    public MaterialSpinner jitterSpinner;
    public MaterialSpinner adapterSpinner;

    /**
     * Label positions equal the stored indices. Frequency has five entries, with 0 meaning
     * disabled; jitter and adapter have four each, with 0 meaning default.
     */
    public String[] frequencyLabels, jitterLabels, adapterLabels;
    public LinearLayout overlayOptionLayout;
    public RelativeLayout overlayLayout, waitLayout;
    /**
     * Holds the most recently created screen; refreshWhiteList does nothing while it is null.
     */
    public static BoostSettings instance;

    public SwitchButton prioritySwitch, overlaySwitch, disturbSwitch;
    /**
     * Static so the static refreshWhiteList can reach the grid; it is reassigned on each onCreate.
     */
    public static MyGridView gridView;

    public WifiManager wifiManager;

    public ShowNotificationIntentService notificationService;
    /**
     * The callbacks store or clear notificationService, so code using it must handle null until a
     * connection is made.
     */
    public final BoostServiceConnection serviceConnection = new BoostServiceConnection();

    private class BoostServiceConnection implements ServiceConnection {

        public void onServiceConnected(ComponentName name, IBinder service) {
            ShowNotificationIntentService.LocalBinder binder = (ShowNotificationIntentService.LocalBinder) service;
            notificationService = binder.getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            notificationService = null;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        l_2.w(this);
        super.onCreate(savedInstanceState);
        instance = this;
        // stopService is written as true every time this screen is created.
        setBoolPref("stopService", true);
        setContentView(R.layout.activity_settings);

        waitLayout = findViewById(R.id.wait_rl);
        waitLayout.setVisibility(View.INVISIBLE);

        frequencyLabels = new String[]{getString(R.string.disabled), getString(R.string.min1),
                getString(R.string.min3), getString(R.string.min5), getString(R.string.min10)};
        jitterLabels = new String[]{getString(R.string._default), getString(R.string.sip_alg), "NAT", "Double NAT"};
        adapterLabels = new String[]{getString(R.string._default), "WiFi", getString(R.string.mobile),
                "Wifi + " + getString(R.string.mobile)};

        ScrollView scroll = findViewById(R.id.sv_main);
        scroll.smoothScrollTo(0, 0);

        gridView = findViewById(R.id.gridview);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setHorizontalScrollBarEnabled(false);

        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        disturbSwitch = findViewById(R.id.switch_disturb);
        prioritySwitch = findViewById(R.id.switch_priority);
        overlaySwitch = findViewById(R.id.switch_showoverlay);

        overlayLayout = findViewById(R.id.rl_switchOverlay);
        overlayOptionLayout = findViewById(R.id.ll_overlayOption);

        boolean autoDnd = getPref("disturb");
        boolean prioritySw = getPref("priority");
        boolean needOverlaySw = getPref("showOverlay");

        disturbSwitch.setChecked(autoDnd);
        prioritySwitch.setChecked(prioritySw);
        overlaySwitch.setChecked(needOverlaySw);
        // The switch stays disabled without overlay permission until onActivityResult sees request
        // 2323 with permission granted.
        overlaySwitch.setEnabled(canDrawOverlay());

        disturbSwitch.setOnCheckedChangeListener(new SettingsChangeListener(this, 0));
        prioritySwitch.setOnCheckedChangeListener(new SettingsListener(0, this));
        overlaySwitch.setOnCheckedChangeListener(new SettingsChangeListener(this, 1));
        overlayLayout.setOnClickListener(new ClickRouter(2, this));

        // The options panel starts collapsed at height 0 and is reset below from the stored
        // frequency.
        overlayOptionLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // The grid is filled 250 ms later through the static method, which finds this screen
        // through instance.
        new Handler().postDelayed((BoostSettings::refreshWhiteList), 250);

        frequencySpinner = findViewById(R.id.spinner_freq);
        jitterSpinner = findViewById(R.id.spinner_jitter);
        adapterSpinner = findViewById(R.id.spinner_adapter);

        frequencySpinner.setItems(frequencyLabels);
        jitterSpinner.setItems(jitterLabels);
        adapterSpinner.setItems(adapterLabels);

        // A missing key defaults to 0, the disabled or default label.
        int freqIndex = prefs.getInt("freq", 0);
        int jitterIndex = prefs.getInt("jitter", 0);
        int adapterIndex = prefs.getInt("adapter", 0);

        // The panel opens only when a frequency is chosen. For example, freq 0 keeps height 0,
        // while freq 2, the second minute option, expands it to MATCH_PARENT.
        overlayOptionLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                freqIndex == 0 ? 0 : ViewGroup.LayoutParams.MATCH_PARENT));
        frequencySpinner.setSelectedIndex(freqIndex);
        jitterSpinner.setSelectedIndex(jitterIndex);
        adapterSpinner.setSelectedIndex(adapterIndex);

        frequencySpinner.setOnItemSelectedListener(new SettingsListener(1, this));
        jitterSpinner.setOnItemSelectedListener(new SettingsChangeListener(this, 2));
        adapterSpinner.setOnItemSelectedListener(new SettingsListener(2, this));
    }

    public void addApp(View view) {
        Intent intent = new Intent(getApplicationContext(), AddWhiteList.class);
        startActivity(intent);
    }

    public void editGameList(View view) {
        Intent intent = new Intent(getApplicationContext(), AddGame.class);
        startActivity(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and the permission check must pass. The row is then made
        // non-clickable so it cannot start another request.
        if (requestCode == 2323 && canDrawOverlay()) {
            overlaySwitch.setEnabled(true);
            overlaySwitch.setChecked(true);
            overlayLayout.setClickable(false);
            overlayLayout.setFocusable(false);
        }
    }

    /**
     * Looks up getMobileDataEnabled by reflection on the runtime class of ConnectivityManager.
     * getDeclaredMethod finds only methods declared on that exact class, not inherited ones. Any
     * exception, such as the method being absent, is printed and yields false.
     */
    public final boolean isMobileDataEnabled() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        try {
            Class<?> c = Class.forName(cm.getClass().getName());
            Method m = c.getDeclaredMethod("getMobileDataEnabled");
            m.setAccessible(true);
            return (boolean) m.invoke(cm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Rebuilds the whitelist grid from scratch each call, using instance for the context and
     * package manager.
     */
    public static void refreshWhiteList() {
        if (instance != null) {
            ArrayList<AppInfo> tmpList = new ArrayList<AppInfo>();
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(instance.getApplicationContext());
            List<ApplicationInfo> appList = instance.getPackageManager().getInstalledApplications(0);
            int size = appList.size();
            for (int i = 0; i < size; i++) {
                // System apps are skipped.
                if ((ApplicationInfo.FLAG_SYSTEM & appList.get(i).flags) == 0) {
                    ApplicationInfo ainfo = appList.get(i);
                    AppInfo tmp = new AppInfo();
                    tmp.packageName = ainfo.packageName;
                    // Label and icon are loaded only for packages whose key is onWhite_ plus the
                    // package name, for example onWhite_com.example.game, stored as true.
                    if (sharedPrefs.getBoolean("onWhite_" + tmp.packageName, false)) {
                        tmp.label = ainfo.loadLabel(instance.getPackageManager()).toString();
                        tmp.icon = ainfo.loadIcon(instance.getPackageManager());
                        tmpList.add(tmp);
                    }
                }
            }

            // Sorting uses AppInfo's Comparable ordering before the list is handed to the adapter.
            Collections.sort(tmpList);
            WhitelistAdapter gridAdapter = new WhitelistAdapter(instance, tmpList);
            gridView.setAdapter(gridAdapter);
            // enable nested scrolling on the grid
            if (Build.VERSION.SDK_INT >= 21) {
                gridView.setNestedScrollingEnabled(true);
            } else if (gridView instanceof m_2) {
                ((m_2) gridView).setNestedScrollingEnabled(true);
            }
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On API 23 and later the Settings.canDrawOverlays result is used. Earlier versions check the
     * SYSTEM_ALERT_WINDOW permission for the caller or this app.
     */
    public final boolean canDrawOverlay() {
        if (Build.VERSION.SDK_INT >= 23)
            return Settings.canDrawOverlays(this);
        else return checkCallingOrSelfPermission(Manifest.permission.SYSTEM_ALERT_WINDOW)
                == PackageManager.PERMISSION_GRANTED;
    }

}
