/*
 * Handler singleton whose fail always throws the failure Registry builds from the value, ignoring
 * context; loading the class first registers two Tag properties, carrying TagValue 1 and 2, both
 * with default encoding.
 */
package update;

import encoding.Handler;
import support.Registry;

public final class UnsupportedDoubleHandler implements Handler {
    public static final UnsupportedDoubleHandler INSTANCE = new UnsupportedDoubleHandler();

    static {
        Registry.describe(Registry.property(Tag.class, new TagValue(1, TagEncoding.DEFAULT)));
        Registry.describe(Registry.property(Tag.class, new TagValue(2, TagEncoding.DEFAULT)));
    }

    @Override
    public final void fail(Object value, Object context) {
        throw Registry.failureFor(value);
    }
}
