/*
 * Handles a value met while encoding.
 */
package encoding;

public interface Handler {
    void fail(Object value, Object context);
}
