package x3;

/**
 * Stand-in for the IndicatorSeekBar library's listener (minified x3.e_2): c on each change, b
 * when the user's drag starts, a when it ends.
 */
public interface e_2 {
    void c(f_2 seekParams);

    void a();

    void b();
}
