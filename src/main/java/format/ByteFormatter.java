/*
 * Renders one byte as two lowercase hex digits.
 */
package format;

public final class ByteFormatter {
    /** Caller-supplied kind; every kind formats the same way. */
    public final int variant;

    public ByteFormatter(int variant) {
        this.variant = variant;
    }

    public String format(byte b) {
        return String.format("%02x", b);
    }
}
