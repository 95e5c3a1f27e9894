/*
 * Forwards the SDK's native ad interaction events to the NativeAdController's callback and counts
 * clicks per listener; unlike the interstitial listener, it sends nothing to the reporter.
 */
package ads.bigo;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;

public final class NativeInteractionListener implements AdInteractionListener {

    public final NativeAdController controller;
    /**
     * A new listener is made on each show, so this count is per show, and onClicked receives the
     * number of earlier clicks.
     */
    public int clickCount = 0;

    public NativeInteractionListener(NativeAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdImpression() {
        // This impression callback comes from the SDK, in addition to the onShown and onImpression
        // calls that show makes after a successful bind.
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
}
