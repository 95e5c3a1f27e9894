/*
 * Immutable box around one nullable value, so that null can be stored and passed as an object.
 */
package app.diagnostics;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.Nullable;

public final class ValueHolder {
    @Nullable
    @JvmField
    public final Object value;

    public ValueHolder(@Nullable Object value) {
        this.value = value;
    }
}
