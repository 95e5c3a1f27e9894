/*
 * Listener for a finished ad load, or a failed one with error code and message.
 */
package app.ads6;

import androidx.annotation.NonNull;

public interface AdLoadListener2 {
  void onAdFailedToLoad(@AdErrorCodeAnnotation int errorCode, @NonNull String errorMessage);
  void onAdLoaded();
}
