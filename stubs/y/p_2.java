package y;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's people helpers (minified y.p_2).
 */
public final class p_2 {
    /** Both lists merged, or null where both are empty. */
    public static List<String> a(List<String> first, List<String> second) {
        if (first.isEmpty() && second.isEmpty()) {
            return null;
        }
        // Keeps duplicates, where the support library's merge drops them through a set.
        ArrayList<String> merged = new ArrayList<>(first);
        merged.addAll(second);
        return merged;
    }

    /** The persons as strings: the uri, else the name. */
    public static List<String> b(ArrayList<s_2> persons) {
        ArrayList<String> people = new ArrayList<>();
        for (s_2 person : persons) {
            people.add(person.b != null ? person.b : "name:" + person.a);
        }
        return people;
    }
}
