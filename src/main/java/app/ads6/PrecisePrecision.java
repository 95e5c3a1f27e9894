/*
 * Singleton PrioritizedItem that passes 3 to its parent constructor and prints as PRECISE.
 */
package app.ads6;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PrecisePrecision extends PrioritizedItem {
    public static final PrecisePrecision INSTANCE;

    public PrecisePrecision() {
        super(3);
    }

    /**
     * Equality is by class alone, so any separately constructed PrecisePrecision equals INSTANCE
     * despite the public constructor.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof PrecisePrecision;
        }
    }

    /**
     * Fixed hash code, consistent with the class-based equals.
     */
    public int hashCode() {
        return 1121092859;
    }

    @NonNull
    public String toString() {
        return "PRECISE";
    }

    static {
        PrecisePrecision instance = new PrecisePrecision();
        INSTANCE = instance;
    }
}
