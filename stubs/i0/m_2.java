package i0;

/**
 * Stand-in for the support library's nested scrolling child (minified i0.m_2).
 */
public interface m_2 {
    void setNestedScrollingEnabled(boolean enabled);
}
