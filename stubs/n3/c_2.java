package n3;

/**
 * Stand-in for Firebase's installation exception (minified n3.c_2).
 */
public class c_2 extends Exception {
}
