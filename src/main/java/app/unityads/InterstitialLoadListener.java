/*
 * Receives Unity load results for an interstitial. Each outcome is logged to analytics under
 * network 12 with the owner's current placement, and then the owner's callback is notified.
 */
package app.unityads;

import ad.report.AdEventReporter;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

import locator.ServiceLocator;

import analytics.AdAnalyticsLogger;

public final class InterstitialLoadListener implements IUnityAdsLoadListener {
    public final InterstitialAdapter owner;
    
    public InterstitialLoadListener(InterstitialAdapter owner, String placementId) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onUnityAdsAdLoaded(String placementId) {
        AdAnalyticsLogger logger = ServiceLocator.getAnalyticsLogger();
        String ownerPlacementId = owner.placementId;
        ((AdEventReporter) logger).reportAdnResult(12, 4, ownerPlacementId, true, 200, 0, "");
        // Success is logged with code 200 and no detail before onLoaded is called.
        owner.callback.onLoaded();
    }
    
    @Override
    public final void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        int ordinal;
        if (error != null) {
            ordinal = error.ordinal();
        } else {
            // A null error gives the detail value 400; otherwise the detail is the error's
            // ordinal.
            ordinal = 400;
        }
        AdAnalyticsLogger logger = ServiceLocator.getAnalyticsLogger();
        String ownerPlacementId = owner.placementId;
        String reported = message == null ? "" : message;
        ((AdEventReporter) logger).reportAdnResult(12, 4, ownerPlacementId, false, -102018, ordinal, reported);
        String text = message == null ? "" : message;
        // The analytics log and the callback both receive -102018 with the same detail and
        // message, and a null message becomes an empty string for each.
        owner.callback.onError(-102018, ordinal, text);
    }
}
