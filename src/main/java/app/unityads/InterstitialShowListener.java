/*
 * Relays Unity show events for an interstitial to the owner's callback. It counts clicks and logs
 * both the show start and any show failure to analytics under network 12 with the owner's
 * placement.
 */
package app.unityads;

import ad.report.AdEventReporter;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import locator.ServiceLocator;

import analytics.AdAnalyticsLogger;

public final class InterstitialShowListener implements IUnityAdsShowListener {
    /**
     * Starts at zero, and show creates a new listener on each call, so numbering restarts with
     * every show.
     */
    public int clickCount;
    public final InterstitialAdapter owner;
    
    public InterstitialShowListener(InterstitialAdapter owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onUnityAdsShowStart(String placementId) {
        AdAnalyticsLogger logger = ServiceLocator.getAnalyticsLogger();
        String ownerPlacementId = owner.placementId;
        ((AdEventReporter) logger).reportAdnError(12, 4, ownerPlacementId, true, 200, 0, "");
        owner.callback.onShown();
        // The start of a show is reported as both shown and an impression.
        owner.callback.onImpression(null);
    }
    
    @Override
    public final void onUnityAdsShowClick(String placementId) {
        int count = clickCount;
        owner.callback.onClick(count);
        // The count is read before the increment, so successive clicks report 0, 1, 2.
        ++clickCount;
    }
    
    @Override
    public final void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        // Any completion state, whether skipped or completed, ends in onDismissed with no reward.
        owner.callback.onDismissed();
    }
    
    @Override
    public final void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        int ordinal;
        if (error != null) {
            ordinal = error.ordinal();
        } else {
            ordinal = 400;
        }
        AdAnalyticsLogger logger = ServiceLocator.getAnalyticsLogger();
        String ownerPlacementId = owner.placementId;
        String reported = message == null ? "" : message;
        ((AdEventReporter) logger).reportAdnError(12, 4, ownerPlacementId, false, -102018, ordinal, reported);
        String text = message == null ? "" : message;
        // Failures go to onShowError rather than onError, with -102018 and the error's ordinal, or
        // 400 when the error is null.
        owner.callback.onShowError(-102018, ordinal, text);
    }
}
