package a3;

/**
 * Stand-in for Material's end icon delegate (minified a3.m_2). No job uses it: it only lets
 * ClickRouter's default kind compile.
 */
public class m_2 {
    public void u() {
    }
}
