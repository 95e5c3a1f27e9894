/*
 * Entry point for registering protobuf extensions into a registry; the method adds none.
 */
package app.fenrora;

import com.google.protobuf.ExtensionRegistryLite;

public final class ExtensionsRegistrar {
    public static void registerAll(ExtensionRegistryLite registry) {
        // No extensions to register.
    }
}
