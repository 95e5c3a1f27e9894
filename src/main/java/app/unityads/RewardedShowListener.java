/*
 * Relays Unity show events for a rewarded ad to the owner's callback. It counts clicks and grants
 * a reward only when a show completes. Unlike the interstitial show listener, it logs nothing to
 * analytics.
 */
package app.unityads;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public final class RewardedShowListener implements IUnityAdsShowListener {
    public int clickCount;
    public final RewardedAdapter owner;
    
    public RewardedShowListener(RewardedAdapter owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onUnityAdsShowStart(String placementId) {
        owner.callback.onShown();
        owner.callback.onImpression(null);
    }
    
    @Override
    public final void onUnityAdsShowClick(String placementId) {
        int count = clickCount;
        owner.callback.onClick(count);
        // The count is read before the increment, so clicks are numbered from 0.
        ++clickCount;
    }
    
    @Override
    public final void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        // Only a COMPLETED show grants a reward of 1, and that path then reports onDismissed.
        if (state != null && state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
            owner.callback.onReward(1);
            owner.callback.onDismissed();
            return;
        }
        // Skipped shows and a null state reach this line and are dismissed with no reward.
        owner.callback.onDismissed();
    }
    
    @Override
    public final void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        int ordinal = error != null ? error.ordinal() : 400;
        String text = message == null ? "" : message;
        // Show failures report -102018 to onShowError, with 400 as the detail when the error is
        // null and an empty string for a null message.
        owner.callback.onShowError(-102018, ordinal, text);
    }
}
