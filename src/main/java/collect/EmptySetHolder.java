/*
 * Holds the shared empty set.
 */
package collect;

import java.util.Collections;
import java.util.Set;

public abstract class EmptySetHolder {
    public static final Set INSTANCE = Collections.emptySet();
}
