/*
 * Declares no members; PartsTest fills config with it, then store, expecting ClassCastException.
 */
package update;

public final class UpdateConfig {
}
