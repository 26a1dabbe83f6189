package update;

/** How a tagged value is encoded. */
public enum TagEncoding {
    DEFAULT
}
