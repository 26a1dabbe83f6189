/*
 * Handler singleton whose fail always throws the failure Registry builds from the value, ignoring
 * context; loading the class first registers one Tag property carrying TagValue 1.
 */
package update;

import encoding.Handler;
import support.Registry;

public final class UnsupportedSingleHandler implements Handler {
    public static final UnsupportedSingleHandler INSTANCE = new UnsupportedSingleHandler();

    static {
        Registry.describe(Registry.property(Tag.class, new TagValue(1, TagEncoding.DEFAULT)));
    }

    @Override
    public final void fail(Object value, Object context) {
        throw Registry.failureFor(value);
    }
}
