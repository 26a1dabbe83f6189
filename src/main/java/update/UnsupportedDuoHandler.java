package update;

import encoding.Handler;
import support.Registry;

public final class UnsupportedDuoHandler implements Handler {
    public static final UnsupportedDuoHandler INSTANCE = new UnsupportedDuoHandler();

    static {
        Registry.describe(Registry.property(Tag.class, new TagValue(1, TagEncoding.DEFAULT)));
        Registry.describe(Registry.property(Tag.class, new TagValue(2, TagEncoding.DEFAULT)));
    }

    @Override
    public final void fail(Object value, Object context) {
        throw Registry.failureFor(value);
    }
}
