/*
 * Declares no members; PartsTest passes an instance as the store component.
 */
package update;

public final class UpdateStore {
}
