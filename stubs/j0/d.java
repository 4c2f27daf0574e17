package j0;

/**
 * Stand-in for the support library's marker interface (minified j0.d).
 */
public interface d {
}
