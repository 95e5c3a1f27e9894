package app.ads6;

import app.annotations.NonNull2;

/**
 * Both methods take non-null arguments, and resolveKey must not return null.
 */
public interface KeyResolver {

    /**
     * Returns the value resolved for the given key.
     *
     */
    @NonNull2
    String resolveKey(@NonNull2 String key);

    /**
     * Set key resolver listener.
     *
     */
    void setListener(@NonNull2 KeysListener listener);

}
