package y;

/**
 * Stand-in for the support library's big text style (minified y.m_2): b is the big text.
 */
public final class m_2 extends o_2 {
    public CharSequence b;
}
