/*
 * Forwards the SDK's interstitial display events to the controller's callback, and reports
 * impression successes and show errors through the reporter, tagged with the controller's current
 * slotId.
 */
package ads.bigo;

import core.ServiceLocator;
import ad.report.AdEventReporter;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;

public final class InterstitialInteractionListener implements AdInteractionListener {

    public final InterstitialAdController controller;
    /**
     * Counts clicks seen by this listener. onClicked receives the number of earlier clicks, so the
     * first click passes 0 and the second passes 1.
     */
    public int clickCount = 0;

    public InterstitialInteractionListener(InterstitialAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdImpression() {
        ((AdEventReporter) ServiceLocator.getReporter()).reportAdnError(
                59,
                4,
                controller.slotId,
                true,
                200,
                0,
                ""
        );
        // onShown is always called before onImpression, and only after the impression has been
        // reported.
        controller.callback.onShown();
        controller.callback.onImpression(null);
    }

    @Override
    public void onAdClicked() {
        // The count is read before it is incremented, so the value passed excludes the current
        // click.
        controller.callback.onClicked(clickCount);
        clickCount++;
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdError(AdError adError) {
        ((AdEventReporter) ServiceLocator.getReporter()).reportAdnError(
                59,
                4,
                controller.slotId,
                false,
                -102017,
                adError.getCode(),
                adError.getMessage()
        );
        // The same SDK code and message that were reported are passed on together with the fixed
        // -102017 code.
        controller.callback.onShowFailed(-102017, adError.getCode(), adError.getMessage());
    }

    @Override
    public void onAdClosed() {
        controller.callback.onClosed();
    }
}
