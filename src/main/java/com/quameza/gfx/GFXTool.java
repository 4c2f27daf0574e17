/*
 * Lets the user set three values, res, fps and grp, on seek bars. The bars are seeded from default
 * preferences with 50 as the fallback, and Apply sends the values as float extras to GfxResult.
 * Each bar's onSeeking copies progress into the inherited field, while onStopTrackingTouch marks
 * unapplied changes. The preferences are only read here, and Apply passes the current fields
 * rather than saving them.
 */
package com.quameza.gfx;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import app.boost.BaseActivity;

import com.quameza.gfxpro.R;

public class GFXTool extends BaseActivity {

    /**
     * Becomes true when any bar is released, and is cleared by Apply or by one blocked Back press.
     */
    public boolean settingsChanged;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_g_f_x_tool);

        // Three calls read the same default preferences file. getFloat throws ClassCastException
        // if a stored value under these keys is not a float.
        resValue = PreferenceManager.getDefaultSharedPreferences(this).getFloat("resValue", 50);
        fpsValue = PreferenceManager.getDefaultSharedPreferences(this).getFloat("fpsValue", 50);
        grpValue = PreferenceManager.getDefaultSharedPreferences(this).getFloat("grpValue", 50);

        //init the seekBar
        IndicatorSeekBar res_SeekBar = findViewById(R.id.res_SeekBar);
        IndicatorSeekBar fps_SeekBar = findViewById(R.id.fps_SeekBar);
        IndicatorSeekBar grp_SeekBar = findViewById(R.id.grp_SeekBar);

        //set format
        res_SeekBar.setIndicatorTextFormat("${TICK_TEXT}");
        fps_SeekBar.setIndicatorTextFormat("${TICK_TEXT}");
        grp_SeekBar.setIndicatorTextFormat("${TICK_TEXT}");

        // set the seek bars to the saved values (50 by default)
        res_SeekBar.setProgress(resValue);
        fps_SeekBar.setProgress(fpsValue);
        grp_SeekBar.setProgress(grpValue);

        // Only onStopTrackingTouch marks the screen as changed; onSeeking just copies
        // seekParams.progress into the matching field.
        res_SeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                resValue = seekParams.progress;
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

                settingsChanged = true;


            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        fps_SeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                fpsValue = seekParams.progress;
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

                settingsChanged = true;

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        grp_SeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                grpValue = seekParams.progress;
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

                settingsChanged = true;

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });


    }

    /**
     * The flag is cleared before leaving, so pressing Back after returning from GfxResult exits
     * directly. The extras carry the live fields, whether or not a bar was moved.
     */
    public void Apply(View view) {
        settingsChanged = false;
        Intent intent = new Intent(this, GfxResult.class);
        intent.putExtra("resValue", resValue);
        intent.putExtra("fpsValue", fpsValue);
        intent.putExtra("grpValue", grpValue);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {

        // Two separate checks rather than else. With the flag false, Back proceeds; with it true,
        // the toast shows and the flag resets. So releasing a bar and pressing Back twice shows
        // the toast first, then leaves.
        if (!settingsChanged) {
            super.onBackPressed();
        }
        if (settingsChanged) {
            Toast.makeText(GFXTool.this, R.string.not_applied, Toast.LENGTH_SHORT).show();
            settingsChanged = false;
        }
    }

    // BackButton in actionBar to work
    @Override
    public boolean onNavigateUp() {
        // Routes the action bar Up button through the same unapplied-changes check, and returns
        // true to mark the event handled.
        onBackPressed();
        return true;
    }
}
