/*
 * Joins every byte of an array as the formatter renders it, with the separator between.
 */
package collect;

import format.ByteFormatter;

public abstract class ArrayJoin {
    /** The int is the caller's default-argument mask; it never cuts the result short. */
    public static String join(byte[] bytes, String separator, ByteFormatter formatter, int mask) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) out.append(separator);
            out.append(formatter.format(bytes[i]));
        }
        return out.toString();
    }
}
