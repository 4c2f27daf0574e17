package com.warkiz.widget;

/**
 * Stand-in for the IndicatorSeekBar library's listener: onSeeking on each change, and the user's
 * drag starting and ending.
 */
public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
