package p3;

/**
 * Stand-in for Firebase's installation entry (minified p3.a_2), which is not rebuilt. No job uses
 * it.
 */
public abstract class a_2 {
    public String b;
    public String d;
    public long f;
    public long g;
    public int c;

    public abstract int f();
}
