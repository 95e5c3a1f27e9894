/*
 * Forwards Bigo splash interaction events to the owning controller's callback. Clicks are numbered
 * from zero for each listener, and an impression triggers onImpression then onRevenue(null). Show
 * errors go to onShowFailed with code -102017 and the SDK's code and message. Opened, finished and
 * skipped events are ignored.
 */
package ads.bigo;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.SplashAdInteractionListener;

// Interaction callbacks for Bigo splash ads
public final class SplashInteractionListener implements SplashAdInteractionListener {

    public final SplashAdController owner;
    public int clickCount;

    public SplashInteractionListener(SplashAdController owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked() {
        SplashAdController controller = this.owner;
        // The count is read before the increment, so the first click sends 0 and the second 1.
        int count = this.clickCount;
        controller.callback.onClicked(count);
        this.clickCount++;
    }

    @Override
    public void onAdClosed() {
        SplashAdController controller = this.owner;
        controller.callback.onClosed();
    }

    @Override
    public void onAdError(AdError err) {
        SplashAdController controller = this.owner;
        int code = err.getCode();
        String msg = err.getMessage();
        // err must be non-null, since its code and message are read directly.
        controller.callback.onShowFailed(-102017, code, msg);
    }

    @Override
    public void onAdFinished() {
    }

    @Override
    public void onAdImpression() {
        SplashAdController controller = this.owner;
        // Impression comes first, then revenue with a null argument.
        controller.callback.onImpression();
        controller.callback.onRevenue(null);
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdSkipped() {
    }
}
