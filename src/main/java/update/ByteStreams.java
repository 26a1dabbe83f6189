/*
 * Reads a source to its end into one byte array, collecting data in a queue of growing chunks and
 * joining them once input ends. readAllBytes fills each chunk completely before allocating the
 * next, and concatChunks copies exactly the counted total, dropping the unused tail of the last
 * chunk.
 */
package update;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Arrays;

import streams.InputSource;

public abstract class ByteStreams {

    /** Joins the queued chunks into one array of totalLen bytes. */
    public static byte[] concatChunks(ArrayDeque<byte[]> bufs, int totalLen) {
        int remaining;
        if (bufs.isEmpty()) {
            return new byte[0];
        }
        byte[] first = bufs.remove();
        // A single chunk holding exactly the total is returned as is, with no copy.
        if (first.length == totalLen) {
            return first;
        }
        remaining = totalLen - first.length;
        byte[] copy = Arrays.copyOf(first, totalLen);
        // The chunks must add up to at least totalLen, or remove throws. Example: chunks of 128
        // and 512 with a total of 200 copy 128 bytes, then 72; the rest of the second chunk is
        // dropped.
        while (remaining > 0) {
            byte[] buf = bufs.remove();
            int bytes = Math.min(remaining, buf.length);
            System.arraycopy(buf, 0, copy, totalLen - remaining, bytes);
            remaining -= bytes;
        }
        return copy;
    }

    public static byte[] readAllBytes(InputSource inputStream) throws IOException {
        ArrayDeque<byte[]> bufs = new ArrayDeque<>(20);
        // highestOneBit(0) is 0, so this always evaluates to 128.
        int BUFFER_SIZE = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        int totalRead = 0;
        int bytesToRead = BUFFER_SIZE;
        while (totalRead < 2147483639) {
            byte[] buf = new byte[Math.min(bytesToRead, 2147483639 - totalRead)];
            bufs.add(buf);
            int off = 0;
            while (off < buf.length) {
                int read = inputStream.read(buf, off, buf.length - off);
                if (read == -1) {
                    return concatChunks(bufs, totalRead);
                }
                off += read;
                totalRead += read;
            }
            // Chunk sizes grow fourfold below 4096, then double: 128, 512, 2048, 8192, 16384; the
            // product is clamped to the int range.
            long newLength = (long) bytesToRead * (bytesToRead < 4096 ? 4 : 2);
            if (newLength > Integer.MAX_VALUE) {
                bytesToRead = Integer.MAX_VALUE;
            } else if (newLength < Integer.MIN_VALUE) {
                bytesToRead = Integer.MIN_VALUE;
            } else {
                bytesToRead = (int) newLength;
            }
        }
        // At the cap of Integer.MAX_VALUE minus 8 bytes, one more byte of input means the data
        // cannot fit in an array.
        if (inputStream.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
        return concatChunks(bufs, 2147483639);
    }
}
