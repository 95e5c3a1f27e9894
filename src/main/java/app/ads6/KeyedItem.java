package app.ads6;

import app.annotations.NonNull2;

public interface KeyedItem {
    /**
     * Implementations must return a non-null key.
     */
    @NonNull2
    String key();
}
