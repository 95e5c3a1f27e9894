/*
 * Shared constants: the key name "type" and two integer values, 0 and 1.
 */
package app.keys;

import org.jetbrains.annotations.NotNull;

public final class MediationKeys {
    @NotNull
    public static final String typeKey = "type";
    public static final int VALUE_NONE = 0;
    public static final int VALUE_ONE = 1;
}
