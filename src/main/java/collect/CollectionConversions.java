/*
 * Turns a list into a set that keeps the list's order and drops duplicates.
 */
package collect;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class CollectionConversions {
    public static <T> Set<T> toSet(List<T> list) {
        return new LinkedHashSet<>(list);
    }
}
