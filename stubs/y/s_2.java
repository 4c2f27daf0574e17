package y;

import android.app.Person;

/**
 * Stand-in for the support library's person (minified y.s_2): a name and a uri.
 */
public final class s_2 {
    public CharSequence a;
    public String b;

    public static final class a_2 {
        public static Person b(s_2 person) {
            // Copies only name and uri, not the icon, key or flags.
            return new Person.Builder().setName(person.a).setUri(person.b).build();
        }
    }
}
