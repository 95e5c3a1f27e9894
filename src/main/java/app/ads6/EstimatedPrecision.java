/*
 * Singleton PrioritizedItem that passes 1 to its parent constructor and prints as ESTIMATED.
 */
package app.ads6;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class EstimatedPrecision extends PrioritizedItem {
    public static final EstimatedPrecision INSTANCE;

    public EstimatedPrecision() {
        super(1);
    }

    /**
     * Equality is by class alone, so any separately constructed EstimatedPrecision equals INSTANCE
     * even though the constructor is public.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof EstimatedPrecision;
        }
    }

    /**
     * Fixed hash code, consistent with the class-based equals.
     */
    public int hashCode() {
        return 86021852;
    }

    @NonNull
    public String toString() {
        return "ESTIMATED";
    }

    static {
        EstimatedPrecision instance = new EstimatedPrecision();
        INSTANCE = instance;
    }
}
