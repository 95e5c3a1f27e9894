/*
 * Relays Bigo banner interaction events to the controller's callback. Clicks go with a zero-based
 * count, and a close is passed on. Show errors use code -102017 plus the SDK's own code and
 * message. An impression is followed by onRevenue(null), and opened events are ignored.
 */
package ads.bigo;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;

// Interaction events for Bigo banner ads
public final class BannerInteractionListener implements AdInteractionListener {

    public final BannerAdController controller;
    public int clickCount;

    public BannerInteractionListener(BannerAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdClicked() {
        BannerAdController ref = controller;
        // The count is read before the increment, so the first click reports 0 and the second 1.
        int count = clickCount;
        ref.callback.onClicked(count);
        clickCount++;
    }

    @Override
    public void onAdClosed() {
        controller.callback.onClosed();
    }

    @Override
    public void onAdError(AdError err) {
        BannerAdController ref = controller;
        int code = err.getCode();
        String msg = err.getMessage();
        // err must be non-null, since its code and message are read directly.
        ref.callback.onShowFailed(-102017, code, msg);
    }

    @Override
    public void onAdImpression() {
        BannerAdController ref = controller;
        // Impression is signalled first, then revenue with a null argument.
        ref.callback.onImpression();
        ref.callback.onRevenue(null);
    }

    @Override
    public void onAdOpened() {
    }
}
