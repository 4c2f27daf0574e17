package com.warkiz.widget;

/**
 * Stand-in for the IndicatorSeekBar library's seek parameters: the progress.
 */
public final class SeekParams {
    /**
     * The only field here; the library's params also carry fromUser.
     */
    public final int progress;

    public SeekParams(int progress) {
        this.progress = progress;
    }
}
