/*
 * The six update collaborators, untyped, as handed to UpdateComponents.
 */
package assembly;

public final class ComponentSet {
    public Object installer;
    public Object signatures;
    public Object verifier;
    public Object config;
    public Object reporter;
    public Object store;
}
