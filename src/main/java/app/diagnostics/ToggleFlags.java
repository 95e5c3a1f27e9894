/*
 * Process-wide on/off switch kept in a static field. The singleton's getter and setter read and
 * write that same static, so every instance sees one value.
 */
package app.diagnostics;

import org.jetbrains.annotations.NotNull;

import kotlin.PublishedApi;

@PublishedApi
public final class ToggleFlags {

    @NotNull
    public static final ToggleFlags INSTANCE = new ToggleFlags();

    public static boolean enabled;

    public final boolean getEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }
}
