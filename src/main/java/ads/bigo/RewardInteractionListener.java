/*
 * Forwards the SDK's rewarded video events to the controller's callback, counting clicks per
 * listener and reporting each reward as onRewarded(1).
 */
package ads.bigo;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardAdInteractionListener;

public final class RewardInteractionListener implements RewardAdInteractionListener {

    public final RewardAdController controller;
    /**
     * Counts clicks on this listener; the first click passes 0 to onClicked.
     */
    public int clickCount = 0;

    public RewardInteractionListener(RewardAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdImpression() {
        controller.callback.onShown();
        controller.callback.onImpression(null);
    }

    @Override
    public void onAdClicked() {
        controller.callback.onClicked(clickCount);
        clickCount++;
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdError(AdError adError) {
        controller.callback.onShowFailed(-102017, adError.getCode(), adError.getMessage());
    }

    @Override
    public void onAdClosed() {
        controller.callback.onClosed();
    }

    @Override
    public void onAdRewarded() {
        // The amount passed is always 1, once for each rewarded event from the SDK.
        controller.callback.onRewarded(1);
    }
}
