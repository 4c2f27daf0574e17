package n3;

/**
 * Stand-in for Firebase's installation store (minified n3.a_2), which is not rebuilt. No job uses
 * it: it only lets AlphaUpdateRunnable's default mode compile.
 */
public abstract class a_2 {
    public static final Object m = new Object();
    public e3.d a;
    public Entries c;

    public interface Entries {
        p3.a_2 c();
    }

    public abstract p3.a_2 b(p3.a_2 entry) throws c_2;

    public abstract p3.a_2 g(p3.a_2 entry) throws c_2;

    public abstract void e(p3.a_2 entry);

    public abstract void i(p3.a_2 entry);

    public abstract void k(p3.a_2 old, p3.a_2 entry);

    public abstract void h(Exception e);

    public abstract void j(String id);
}
