package x3;

/**
 * Stand-in for the IndicatorSeekBar library's seek parameters (minified x3.f_2): a is the
 * progress.
 */
public final class f_2 {
    public final int a;

    public f_2(int a) {
        this.a = a;
    }
}
