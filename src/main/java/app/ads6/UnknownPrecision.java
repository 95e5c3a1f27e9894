/*
 * Singleton PrioritizedItem that passes 0 to its parent constructor and prints as UNKNOWN.
 */
package app.ads6;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class UnknownPrecision extends PrioritizedItem {
    public static final UnknownPrecision INSTANCE;

    public UnknownPrecision() {
        super(0);
    }

    /**
     * Equality is by class alone, so any separately constructed UnknownPrecision equals INSTANCE
     * despite the public constructor.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof UnknownPrecision;
        }
    }

    /**
     * Fixed hash code, consistent with the class-based equals.
     */
    public int hashCode() {
        return 1155002090;
    }

    @NonNull
    public String toString() {
        return "UNKNOWN";
    }

    static {
        UnknownPrecision instance = new UnknownPrecision();
        INSTANCE = instance;
    }
}
