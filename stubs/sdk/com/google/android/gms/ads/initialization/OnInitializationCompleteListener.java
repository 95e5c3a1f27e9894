// Stand-in for the Google Mobile Ads API (not served by the registry): the initialization callback.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
