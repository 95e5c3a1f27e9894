// Stand-in for the Google Mobile Ads API (not served by the registry): full-screen ad events.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
