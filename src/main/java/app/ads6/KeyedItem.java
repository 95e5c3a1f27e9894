/*
 * Interface for objects that expose a non-null string key.
 */
package app.ads6;

import androidx.annotation.NonNull;

public interface KeyedItem {
    @NonNull
    String key();
}
