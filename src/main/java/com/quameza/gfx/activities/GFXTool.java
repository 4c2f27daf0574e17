/*
 * Lets the user tune resolution, FPS and graphics with three seek bars, each starting from its
 * saved float value, or 50 when none is saved. The outer bars report to SeekChangeListener modes 0
 * and 1, and the middle bar reports to SeekBarListener mode 6. Apply sends the three inherited
 * values to GfxResult as extras. Toolbar navigation reuses the back-press logic.
 */
package com.quameza.gfx.activities;

import prefs.PrefsHelper;

import base.BaseActivity;
import base.SeekChangeListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.quameza.gfx.R;
import com.warkiz.widget.IndicatorSeekBar;

import callbacks.SeekBarListener;

public class GFXTool extends BaseActivity {
    public boolean exitPending;


    /**
     * Sends the inherited resValue, fpsValue and grpValue as they currently stand; nothing in this
     * method saves them to prefs.
     */
    public void Apply(View view) {
        exitPending = false;
        Intent intent2 = new Intent(this, GfxResult.class);
        intent2.putExtra("resValue", resValue);
        intent2.putExtra("fpsValue", fpsValue);
        intent2.putExtra("grpValue", grpValue);
        startActivity(intent2);
    }

    @Override
    public final void onBackPressed() {
        // When exitPending is true, the first press only shows alert_exit and clears the flag, so
        // the next press exits. Nothing in this class sets it to true.
        if (!exitPending) {
            super.onBackPressed();
        }
        if (exitPending) {
            Toast.makeText(this, R.string.alert_exit, Toast.LENGTH_SHORT).show();
            exitPending = false;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_gfx_tool);
        resValue = PrefsHelper.getPrefs(this).getFloat("resValue", (float) 50);
        fpsValue = PrefsHelper.getPrefs(this).getFloat("fpsValue", (float) 50);
        grpValue = PrefsHelper.getPrefs(this).getFloat("grpValue", (float) 50);
        IndicatorSeekBar indicatorSeekBar = findViewById(R.id.seekBarRes);
        IndicatorSeekBar indicatorSeekBar2 = findViewById(R.id.seekBarFps);
        IndicatorSeekBar indicatorSeekBar3 = findViewById(R.id.seekBarGrp);
        // With ${TICK_TEXT}, each indicator bubble shows the tick label instead of the raw
        // progress number.
        indicatorSeekBar.setIndicatorTextFormat("${TICK_TEXT}");
        indicatorSeekBar2.setIndicatorTextFormat("${TICK_TEXT}");
        indicatorSeekBar3.setIndicatorTextFormat("${TICK_TEXT}");
        indicatorSeekBar.setProgress((float) resValue);
        indicatorSeekBar2.setProgress((float) fpsValue);
        indicatorSeekBar3.setProgress((float) grpValue);
        indicatorSeekBar.setOnSeekChangeListener(new SeekChangeListener(this, 0));
        indicatorSeekBar2.setOnSeekChangeListener(new SeekBarListener(6, this));
        indicatorSeekBar3.setOnSeekChangeListener(new SeekChangeListener(this, 1));
    }

    @Override
    public final void onNavigateBack() {
        onBackPressed();
    }
}
