/*
 * Singleton PrioritizedItem that passes 4 to its parent constructor and prints as
 * PUBLISHER_PROVIDED.
 */
package app.ads6;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PublisherPrecision extends PrioritizedItem {
    public static final PublisherPrecision INSTANCE;

    public PublisherPrecision() {
        super(4);
    }

    /**
     * Equality is by class alone, so any separately constructed PublisherPrecision equals INSTANCE
     * despite the public constructor.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof PublisherPrecision;
        }
    }

    /**
     * Fixed hash code, consistent with the class-based equals.
     */
    public int hashCode() {
        return 835542566;
    }

    @NonNull
    public String toString() {
        return "PUBLISHER_PROVIDED";
    }

    static {
        PublisherPrecision instance = new PublisherPrecision();
        INSTANCE = instance;
    }
}
