/*
 * Shows the result screen for a boosted game: the target app's icon and name come from the
 * packageName and appName extras, the content and logo start invisible, and control passes to
 * scheduleAutoClose with 4000. A SearchTextWatcher in mode 2 is attached to the hidden status
 * text. While canExit is false, back presses are refused with a short toast.
 */
package com.quameza.gfx.activities;

import base.BaseActivity;
import base.SearchTextWatcher;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import appbar.ActionBarHolder;

import com.quameza.gfx.R;

import toolbar.ToolbarDisplayWrapper;

public class BoostGameResult extends BaseActivity {

    @Override
    public final void onBackPressed() {
        // Back is swallowed with a toast until canExit turns true; this class never sets it.
        if (this.canExit) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, R.string.alert_wait, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_boost_game_result);
        this.title = "Game Booster";
        this.statusText = findViewById(R.id.hiddenText);
        this.contentLayout = findViewById(R.id.contentLayout);
        this.contentLayout.setVisibility(View.INVISIBLE);
        this.statusText.addTextChangedListener(new SearchTextWatcher(this, 2));
        this.appIcon = findViewById(R.id.app_icon);
        this.appNameText = findViewById(R.id.app_name);
        this.timerText = findViewById(R.id.timerText);
        this.progressBar = findViewById(R.id.progressBar);
        this.logoView = findViewById(R.id.logoView);
        this.logoView.setVisibility(View.INVISIBLE);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Missing keys fall back to "defaultKey" and "AppName". If no installed package
            // matches, getApplicationIcon throws and the exception is caught; since setText comes
            // after it inside the try, the name label stays empty too.
            this.packageName = extras.getString("packageName", "defaultKey");
            this.appName = extras.getString("appName", "AppName");
            try {
                Drawable applicationIcon = getPackageManager().getApplicationIcon(this.packageName);
                this.appIcon.setImageDrawable(applicationIcon);
                this.appNameText.setText(this.appName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (getActionBarHolder() != null) {
            // Show the home-as-up arrow and the home icon
            ActionBarHolder actionBarHolder = getActionBarHolder();
            ToolbarDisplayWrapper toolbarDisplayWrapper = (ToolbarDisplayWrapper) actionBarHolder.toolbar;
            int flags = toolbarDisplayWrapper.flags;
            actionBarHolder.homeEnabled = true;
            // -5 is ~4 in two's complement, so this clears bit 4 and then sets it, forcing it on.
            // For example, flags 0 becomes 4, and if 4 is stored, the next line gives (4 & ~2) | 2
            // = 6.
            toolbarDisplayWrapper.setDisplayFlags((flags & -5) | 4);
            ToolbarDisplayWrapper toolbarDisplayWrapper2 = (ToolbarDisplayWrapper) getActionBarHolder().toolbar;
            toolbarDisplayWrapper2.setDisplayFlags((toolbarDisplayWrapper2.flags & -3) | 2);
        }
        scheduleAutoClose(4000);
    }


}
