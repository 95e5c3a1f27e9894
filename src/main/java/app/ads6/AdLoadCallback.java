package app.ads6;

import androidx.annotation.NonNull;

/**
 * Callback for Ad load operation.
 */
public interface AdLoadCallback<T> {
    void onAdLoaded(T ad);
    /**
     * A failure carries an error code and a non-null message.
     */
    void onAdFailedToLoad(@AdErrorCodeAnnotation int errorCode, @NonNull String errorMessage);
}
