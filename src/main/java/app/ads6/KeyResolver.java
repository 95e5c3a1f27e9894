package app.ads6;

import androidx.annotation.NonNull;

/**
 * Both methods take non-null arguments, and resolveKey must not return null.
 */
public interface KeyResolver {

    /**
     * Returns the value resolved for the given key.
     *
     */
    @NonNull
    String resolveKey(@NonNull String key);

    /**
     * Set key resolver listener.
     *
     */
    void setListener(@NonNull KeysListener listener);

}
