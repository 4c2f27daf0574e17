package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import x3.e_2;
import x3.f_2;

/**
 * Stand-in for the IndicatorSeekBar library's view: a platform SeekBar from 0 to 100.
 */
public class IndicatorSeekBar extends SeekBar {
    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
    }

    /** The platform bar shows no indicator, so there is no text to format. */
    public void setIndicatorTextFormat(String format) {
    }

    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }

    public void setOnSeekChangeListener(e_2 listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.c(new f_2(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.b();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.a();
            }
        });
    }
}
