package app.ads6;

import app.annotations.NonNull2;

/**
 * Unlike AdLoadCallback, a successful load here carries no ad object.
 */
public interface AdLoadListener2 {
  void onAdFailedToLoad(@AdErrorCodeAnnotation int errorCode, @NonNull2 String errorMessage);
  void onAdLoaded();
}
