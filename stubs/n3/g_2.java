package n3;

/**
 * Stand-in for Firebase's installation timing (minified n3.g_2): b is the margin in seconds.
 */
public final class g_2 {
    public static long b;
}
