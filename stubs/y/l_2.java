package y;

/**
 * Stand-in for the support library's notification action (minified y.l_2).
 */
public final class l_2 {
}
