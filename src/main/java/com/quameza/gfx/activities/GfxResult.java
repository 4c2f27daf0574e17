/*
 * Serves as the result screen after GFXTool: it reads the three values from extras (2.0 for any
 * missing key), looks up the timer and progress bar, and passes control to scheduleAutoClose with
 * 1000. While canExit is false, back presses are refused with a long toast, and toolbar navigation
 * goes through the same check.
 */
package com.quameza.gfx.activities;

import base.BaseActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.quameza.gfx.R;

public class GfxResult extends BaseActivity {

    @Override
    public final void onBackPressed() {
        if (this.canExit) {
            super.onBackPressed();
        } else {
            // 1 is Toast.LENGTH_LONG.
            Toast.makeText(this, R.string.alert_wait, 1).show();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_gfx_result);
        this.title = "Gfx Result";
        Bundle extras = getIntent().getExtras();
        // With no extras at all, the inherited fields keep whatever values they already hold.
        if (extras != null) {
            this.resValue = extras.getFloat("resValue", 2.0f);
            this.fpsValue = extras.getFloat("fpsValue", 2.0f);
            this.grpValue = extras.getFloat("grpValue", 2.0f);
        }
        this.timerText = findViewById(R.id.timerText);
        this.progressBar = findViewById(R.id.progressBar);
        this.logoView = findViewById(R.id.logoView);
        this.logoView.setVisibility(View.INVISIBLE);
        scheduleAutoClose(1000);
    }

    @Override
    public final void onNavigateBack() {
        onBackPressed();
    }
}
