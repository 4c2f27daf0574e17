package o;

/**
 * Stand-in for a string helper (minified o.f_2).
 */
public final class f_2 {
    public static String c(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
