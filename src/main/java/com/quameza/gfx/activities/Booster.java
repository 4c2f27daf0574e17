/*
 * Runs a short booster screen: it looks up the timer and progress bar, sets the toolbar to show
 * the up arrow and home icon, and passes control to scheduleAutoClose with 2000. While canExit is
 * false, back presses are refused with a long toast. If the activity is destroyed while canExit is
 * still false, it starts ShowNotificationIntentService with the action NETWORK_LISTENER_SHOW.
 */
package com.quameza.gfx.activities;

import base.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import appbar.ActionBarHolder;

import com.quameza.gfx.R;
import com.quameza.gfx.services.ShowNotificationIntentService;

import toolbar.ToolbarDisplayWrapper;

public class Booster extends BaseActivity {

    @Override
    public final void onBackPressed() {
        if (this.canExit) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, getResources().getString(R.string.alert_wait), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_booster);
        this.title = "Booster";
        this.logoView = findViewById(R.id.logoView);
        this.logoView.setVisibility(View.INVISIBLE);
        if (getActionBarHolder() != null) {
            // Show the home-as-up arrow and the home icon
            ActionBarHolder actionBarHolder = getActionBarHolder();
            ToolbarDisplayWrapper toolbarDisplayWrapper = (ToolbarDisplayWrapper) actionBarHolder.toolbar;
            int flags = toolbarDisplayWrapper.flags;
            actionBarHolder.homeEnabled = true;
            // These are the same flag steps as in BoostGameResult: -5 is ~4, so bit 4 is forced on
            // and then bit 2, taking flags 0 to 4 and then 6.
            toolbarDisplayWrapper.setDisplayFlags((flags & -5) | 4);
            ToolbarDisplayWrapper toolbarDisplayWrapper2 = (ToolbarDisplayWrapper) getActionBarHolder().toolbar;
            toolbarDisplayWrapper2.setDisplayFlags((toolbarDisplayWrapper2.flags & -3) | 2);
        }
        this.timerText = findViewById(R.id.timerText);
        this.progressBar = findViewById(R.id.progressBar);
        scheduleAutoClose(2000);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (!this.canExit) {
            // The static appContext is set before startService so it is already in place when the
            // service handles the intent; the reference outlives this destroyed activity.
            ShowNotificationIntentService.appContext = this;
            Intent intent = new Intent(this, ShowNotificationIntentService.class);
            intent.setAction("NETWORK_LISTENER_SHOW");
            startService(intent);
        }
    }
}
