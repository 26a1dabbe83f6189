/*
 * Declares no members; PartsTest passes an instance as the verifier component.
 */
package update;

public final class UpdateVerifier {
}
