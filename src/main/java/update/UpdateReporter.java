/*
 * Declares no members; PartsTest passes an instance as the reporter component.
 */
package update;

public final class UpdateReporter {
}
