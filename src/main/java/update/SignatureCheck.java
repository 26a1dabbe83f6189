/*
 * Declares no members; PartsTest passes an instance as the signatures component.
 */
package update;

public final class SignatureCheck {
}
