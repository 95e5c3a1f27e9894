package app.ads6;

import app.annotations.NonNull2;

/**
 * Callback for Ad load operation.
 */
public interface AdLoadCallback<T> {
    void onAdLoaded(T ad);
    /**
     * A failure carries an error code and a non-null message.
     */
    void onAdFailedToLoad(@AdErrorCodeAnnotation int errorCode, @NonNull2 String errorMessage);
}
