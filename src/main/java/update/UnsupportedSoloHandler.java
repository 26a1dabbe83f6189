package update;

import encoding.Handler;
import support.Registry;

public final class UnsupportedSoloHandler implements Handler {
    public static final UnsupportedSoloHandler INSTANCE = new UnsupportedSoloHandler();

    static {
        Registry.describe(Registry.property(Tag.class, new TagValue(1, TagEncoding.DEFAULT)));
    }

    @Override
    public final void fail(Object value, Object context) {
        throw Registry.failureFor(value);
    }
}
