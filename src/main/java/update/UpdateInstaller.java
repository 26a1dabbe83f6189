/*
 * Declares no members; PartsTest passes an instance as the installer component.
 */
package update;

public final class UpdateInstaller {
}
