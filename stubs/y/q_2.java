package y;

/**
 * Stand-in for the support library's notification lock (minified y.q_2).
 */
public final class q_2 {
    public static final Object a = new Object();
}
