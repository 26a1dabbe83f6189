/*
 * Handler singleton whose fail always throws the failure Registry builds from the value, ignoring
 * context; loading the class first registers three Tag properties, carrying TagValue 1, 2 and 3.
 */
package update;

import encoding.Handler;
import support.Registry;

public final class UnsupportedTripleHandler implements Handler {
    public static final UnsupportedTripleHandler INSTANCE = new UnsupportedTripleHandler();

    static {
        Registry.describe(Registry.property(Tag.class, new TagValue(1, TagEncoding.DEFAULT)));
        Registry.describe(Registry.property(Tag.class, new TagValue(2, TagEncoding.DEFAULT)));
        Registry.describe(Registry.property(Tag.class, new TagValue(3, TagEncoding.DEFAULT)));
    }

    @Override
    public final void fail(Object value, Object context) {
        // fail never returns normally; control always leaves through the thrown failure.
        throw Registry.failureFor(value);
    }
}
