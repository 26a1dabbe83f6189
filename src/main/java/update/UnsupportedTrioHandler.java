package update;

import encoding.Handler;
import support.Registry;

public final class UnsupportedTrioHandler implements Handler {
    public static final UnsupportedTrioHandler INSTANCE = new UnsupportedTrioHandler();

    static {
        Registry.describe(Registry.property(Tag.class, new TagValue(1, TagEncoding.DEFAULT)));
        Registry.describe(Registry.property(Tag.class, new TagValue(2, TagEncoding.DEFAULT)));
        Registry.describe(Registry.property(Tag.class, new TagValue(3, TagEncoding.DEFAULT)));
    }

    @Override
    public final void fail(Object value, Object context) {
        throw Registry.failureFor(value);
    }
}
