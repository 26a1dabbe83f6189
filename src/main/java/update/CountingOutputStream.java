/*
 * Output stream sink that keeps a running total of bytes in byteCount and stores nothing.
 */
package update;

import java.io.OutputStream;

/** Counts bytes written; content is discarded. */
public final class CountingOutputStream extends OutputStream {
    public long byteCount;

    /** Caller-supplied kind; every kind counts the same way. */
    public final int variant;

    public CountingOutputStream(int variant) {
        this.variant = variant;
    }

    @Override public final void write(int oneByte) {
        byteCount++;
    }

    @Override public final void write(byte[] buffer) {
        byteCount += buffer.length;
    }

    @Override public final void write(byte[] buffer, int offset, int length) {
        // Same bounds rules as OutputStream.write; offset + length < 0 catches int overflow.
        // Example: buffer length 10, offset 8, length 3 gives 11, which throws.
        if (offset < 0 || offset > buffer.length || length < 0
                || offset + length > buffer.length || offset + length < 0) {
            throw new IndexOutOfBoundsException();
        }
        byteCount += length;
    }
}
