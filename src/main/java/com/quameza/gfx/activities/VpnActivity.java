/*
 * Screen for switching the local VPN service on and off. The switch starts from
 * LocalVPNService.running. Its listener and the settings button listener are shared classes that
 * are told apart by index. The server grid starts hidden, VpnDelayedTask index 1 is posted 50 ms
 * after creation, and index 0 runs on a new thread on every resume. When the result for request
 * code 15 comes back OK, an intent for the service is passed on; any other result unchecks the
 * switch.
 */
package com.quameza.gfx.activities;

import common.VpnButtonListener;
import common.BaseActivity;
import common.VpnDelayedTask;
import common.VpnSwitchListener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.core.app.f_2;

import com.quameza.gfx.R;
import com.quameza.gfx.adapters.MyGridView;
import com.quameza.gfx.services.LocalVPNService;
import com.suke.widget.SwitchButton;

public class VpnActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        self = this;

        setContentView(R.layout.activity_vpn);

        findViewById(R.id.vpn_settings).setOnClickListener(new VpnButtonListener(2, this));

        vpnSwitch = findViewById(R.id.switch_vpn);
        // Reflects the service's static running flag at creation time, before the listener is
        // attached, so setting it here does not trigger that listener.
        vpnSwitch.setChecked(LocalVPNService.running);
        vpnSwitch.setOnCheckedChangeListener(new VpnSwitchListener(0, this));

        serverGrid = findViewById(R.id.gv_app_list);
        serverGrid.setVerticalScrollBarEnabled(false);
        serverGrid.setHorizontalScrollBarEnabled(false);
        serverGrid.setVisibility(View.GONE);

        final Handler handler2 = new Handler();
        handler2.postDelayed(new VpnDelayedTask(this, 1), 50);
    }

    @Override
    public final void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);

        // Any other request code also lands in the else branch and unchecks the switch, not only a
        // refused request 15.
        if (request == 15 && response == RESULT_OK) {
            Intent intent = new Intent(self, LocalVPNService.class);
            f_2.h(self, intent);
        } else vpnSwitch.setChecked(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new thread is started on every resume, so VpnDelayedTask index 0 runs off the UI
        // thread each time the screen returns.
        new Thread(new VpnDelayedTask(this, 0)).start();
    }

    /**
     * Static, so it refers to the switch of the most recently created instance and is shared by
     * all of them.
     */
    public static SwitchButton vpnSwitch;

    public MyGridView serverGrid;

    public VpnActivity self;
}
