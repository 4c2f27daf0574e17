/*
 * Holds the booster settings: three spinners for frequency, jitter and adapter choices, three
 * switches for do-not-disturb, priority and overlay, and entry points to the game and whitelist
 * pickers. Saved booleans come from the inherited getFlag and spinner indexes from prefs. Changes
 * go through SwitchCheckListener with a mode number, and row clicks go through RowClickListener.
 * The do-not-disturb and overlay switches are enabled only while the matching permission is held,
 * and onActivityResult re-checks that permission on return. onCreate posts ThreadStartTask mode 0
 * after 250 ms, and each onResume runs mode 1 on a new background thread.
 */
package com.quameza.gfx.activities;

import base.BaseActivity;
import base.RowClickListener;
import base.SwitchCheckListener;
import base.ThreadStartTask;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.lifecycle.y_2;

import com.quameza.gfx.R;
import com.quameza.gfx.adapters.MyGridView;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.suke.widget.SwitchButton;

import java.lang.reflect.Method;

import permissions.PermissionUtils;

public class BoostSettings extends BaseActivity {
    public BoostSettings activity;
    public MaterialSpinner adapterSpinner;
    public MyGridView appGrid;
    public MaterialSpinner jitterSpinner;
    public MaterialSpinner freqSpinner;
    public RelativeLayout disturbRow;
    public SwitchButton disturbSwitch;
    public RelativeLayout overlayRow;
    public SwitchButton overlaySwitch;
    public SwitchButton prioritySwitch;
    public String[] adapterOptions;
    public String[] freqOptions;
    public String[] jitterOptions;
    /**
     * This field is static and replaced with a new instance on every onCreate; the listener
     * registered on it there uses mode 3.
     */
    public static y_2 stateLiveData;
    public WifiManager wifiManager;

    /**
     * Takes a single View argument, the shape a layout onClick attribute needs. It starts
     * AddWhiteList with no extras, so vpnMode is false on that screen.
     */
    public void addApp(View view) {
        startActivity(new Intent(getApplicationContext(), AddWhiteList.class));
    }

    public void editGameList(View view) {
        startActivity(new Intent(getApplicationContext(), AddGame.class));
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // The permission is re-read here and resultCode i2 is ignored. Once the permission is
        // held, the switch is enabled and checked, and its row stops taking clicks and focus, so
        // its RowClickListener no longer receives clicks.
        if (i == 2323 && hasOverlayPermission()) {
            this.overlaySwitch.setEnabled(true);
            this.overlaySwitch.setChecked(true);
            this.overlayRow.setClickable(false);
            this.overlayRow.setFocusable(false);
        }
        if (i == 88 && PermissionUtils.hasPermission(this.activity)) {
            this.disturbSwitch.setEnabled(true);
            this.disturbSwitch.setChecked(true);
            this.disturbRow.setClickable(false);
            this.disturbRow.setFocusable(false);
            PermissionUtils.grantPermission(this.activity, Boolean.TRUE);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BoostSettings baseActivity = this;
        this.activity = baseActivity;
        stateLiveData = new y_2();
        // Registered with this activity as the first argument, before setContentView runs and
        // before any view field is assigned.
        stateLiveData.d(baseActivity, new SwitchCheckListener(this, 3));
        putFlag("stopService", true);
        setContentView(R.layout.activity_booster_settings);
        // Order matters: the ints stored under freq, jitter and adapter are applied below as
        // indexes into these arrays, so inserting or reordering entries changes what saved values
        // select. Index 0 is the default or auto option.
        this.freqOptions = new String[]{getString(R.string.option_freq_default), getString(R.string.option_2400mhz), getString(R.string.option_5000mhz), getString(R.string.option_2600mhz), getString(R.string.option_2500mhz)};
        this.jitterOptions = new String[]{getString(R.string.option_auto), getString(R.string.option_pso), "NAT", "Double NAT"};
        this.adapterOptions = new String[]{getString(R.string.option_auto), "WiFi", getString(R.string.option_cellular), "Wifi + " + getString(R.string.option_cellular)};
        ((ScrollView) findViewById(R.id.scrollView)).smoothScrollTo(0, 0);
        this.appGrid = findViewById(R.id.gridView);
        this.appGrid.setVerticalScrollBarEnabled(false);
        this.appGrid.setHorizontalScrollBarEnabled(false);
        this.appGrid.setVisibility(View.GONE);
        this.wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        this.disturbSwitch = findViewById(R.id.disturbSwitch);
        // Below API 23 the switch is only hidden; it is still checked and given its listener
        // below.
        if (Build.VERSION.SDK_INT < 23) {
            this.disturbSwitch.setVisibility(View.GONE);
        }
        this.prioritySwitch = findViewById(R.id.prioritySwitch);
        this.overlaySwitch = findViewById(R.id.overlaySwitch);
        this.overlayRow = findViewById(R.id.overlayRow);
        this.disturbRow = findViewById(R.id.disturbRow);
        boolean flag = getFlag("disturb");
        boolean flag2 = getFlag("priority");
        boolean flag3 = getFlag("showOverlay");
        this.disturbSwitch.setChecked(flag);
        // Enabled only while PermissionUtils reports the permission; onActivityResult enables it
        // later if the permission is granted.
        this.disturbSwitch.setEnabled(PermissionUtils.hasPermission(this.activity));
        this.prioritySwitch.setChecked(flag2);
        this.overlaySwitch.setChecked(flag3);
        this.overlaySwitch.setEnabled(hasOverlayPermission());
        this.disturbSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this, 4));
        this.prioritySwitch.setOnCheckedChangeListener(new SwitchCheckListener(this, 5));
        this.overlaySwitch.setOnCheckedChangeListener(new SwitchCheckListener(this, 6));
        this.overlayRow.setOnClickListener(new RowClickListener(this, 0));
        this.disturbRow.setOnClickListener(new RowClickListener(this, 1));
        // Mode 0 runs 250 ms later on the main looper, while onResume separately starts mode 1 on
        // a fresh thread, so the two may run at the same time.
        new Handler().postDelayed(new ThreadStartTask(this, 0), 250);
        this.freqSpinner = findViewById(R.id.freq_spinner);
        this.jitterSpinner = findViewById(R.id.jitter_spinner);
        this.adapterSpinner = findViewById(R.id.adapter_spinner);
        this.freqSpinner.setItems(freqOptions);
        this.jitterSpinner.setItems(jitterOptions);
        this.adapterSpinner.setItems(adapterOptions);
        // A missing key yields 0, which selects the first option in each spinner.
        int freq = prefs.getInt("freq", 0);
        int jitter = prefs.getInt("jitter", 0);
        int adapter = prefs.getInt("adapter", 0);
        this.freqSpinner.setSelectedIndex(freq);
        this.jitterSpinner.setSelectedIndex(jitter);
        this.adapterSpinner.setSelectedIndex(adapter);
        // Listeners are attached only after setSelectedIndex, so restoring saved selections cannot
        // reach them.
        this.freqSpinner.setOnItemSelectedListener(new SwitchCheckListener(this, 0));
        this.jitterSpinner.setOnItemSelectedListener(new SwitchCheckListener(this, 1));
        this.adapterSpinner.setOnItemSelectedListener(new SwitchCheckListener(this, 2));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on a new thread on every resume, including the first one after onCreate, so mode 1
        // always runs off the main thread.
        new Thread(new ThreadStartTask(this, 1)).start();
    }

    // Returns what the hidden getMobileDataEnabled call reports
    public final boolean isMobileDataEnabled() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService("connectivity");
        try {
            // The method is looked up by name on the service's runtime class and made accessible.
            // Any failure, such as a missing method or an exception from invoke, makes the result
            // false.
            Method declaredMethod = Class.forName(connectivityManager.getClass().getName()).getDeclaredMethod("getMobileDataEnabled", new Class[0]);
            declaredMethod.setAccessible(true);
            return (boolean) declaredMethod.invoke(connectivityManager, new Object[0]);
        } catch (Exception unused) {
            return false;
        }
    }

    public final boolean hasOverlayPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(this);
        }
        // Before API 23 the manifest permission decides; 0 is PackageManager.PERMISSION_GRANTED.
        return checkCallingOrSelfPermission("android.permission.SYSTEM_ALERT_WINDOW") == 0;
    }
}
