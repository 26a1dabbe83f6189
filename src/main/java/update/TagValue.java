package update;

/** The value of a Tag property: its tag number and encoding. */
public final class TagValue {
    public final int tag;
    public final TagEncoding encoding;

    public TagValue(int tag, TagEncoding encoding) {
        this.tag = tag;
        this.encoding = encoding;
    }
}
