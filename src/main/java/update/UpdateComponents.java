/*
 * Holds six update collaborators taken from a ComponentSet, each cast to its concrete type once,
 * at construction.
 */
package update;

import assembly.ComponentSet;

public final class UpdateComponents {
    public final UpdateInstaller installer;
    public final SignatureCheck signatures;
    public final UpdateVerifier verifier;
    public final UpdateConfig config;
    public final UpdateReporter reporter;
    public final UpdateStore store;

    public UpdateComponents(ComponentSet components) {
        // A member of the wrong type fails here with ClassCastException, so a bad ComponentSet
        // breaks construction rather than some later use.
        this.installer = (UpdateInstaller) components.installer;
        this.signatures = (SignatureCheck) components.signatures;
        this.verifier = (UpdateVerifier) components.verifier;
        this.config = (UpdateConfig) components.config;
        this.reporter = (UpdateReporter) components.reporter;
        this.store = (UpdateStore) components.store;
    }
}
