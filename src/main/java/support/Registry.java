/*
 * Records the properties that handlers describe, and builds the failure for a value that is not
 * supported.
 */
package support;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class Registry {
    /** Every property described so far, in order. */
    public static final List<Map.Entry<Class<?>, Object>> described = new ArrayList<>();

    public static Map.Entry<Class<?>, Object> property(Class<?> type, Object value) {
        return new AbstractMap.SimpleImmutableEntry<>(type, value);
    }

    public static void describe(Map.Entry<Class<?>, Object> property) {
        described.add(property);
    }

    public static RuntimeException failureFor(Object value) {
        return new IllegalArgumentException("Unsupported value of type " + value.getClass().getName());
    }
}
