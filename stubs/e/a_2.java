package e;

/**
 * Stand-in for the support library's action bar type (minified e.a_2): the type that f_2.r() is
 * declared with.
 */
public abstract class a_2 {
}
