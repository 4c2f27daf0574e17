package y;

/**
 * Stand-in for the support library's notification style (minified y.o_2).
 */
public abstract class o_2 {
}
