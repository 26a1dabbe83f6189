/*
 * Declares no members; PartsTest expects a Registry entry keyed by this class.
 */
package update;

public final class Tag {
}
