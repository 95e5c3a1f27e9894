/*
 * Handles the Bigo SDK result of an interstitial load for an InterstitialAdController. On success
 * it reports the outcome for the controller's slotId to the analytics reporter. When extras were
 * supplied and the ad has a bid, it publishes the price and attaches BidDetails holding an
 * InterstitialBidNotifier to the request's AdUnit. It then stores the ad and signals onLoaded;
 * failures are reported and forwarded with their codes.
 */
package ads.bigo;

import java.util.Map;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;

import analytics.AdAnalyticsLogger;
import app.bidding2.BidDetails;
import app.netconfig.AdUnit;
import ad.report.AdEventReporter;
import service.ServiceLocator;

// Listener for full-screen interstitial ad load events
public final class InterstitialLoadListener implements AdLoadListener {

    public final InterstitialAdController controller;
    public final Map extras;
    public final AdUnit request;

    public InterstitialLoadListener(InterstitialAdController controller, String slotId, Map extras, AdUnit request) {
        this.controller = controller;
        this.extras = extras;
        this.request = request;
    }

    @Override
    public void onAdLoaded(Ad loadedAd) {
        InterstitialAdController controller = this.controller;
        InterstitialAd interAd = (InterstitialAd) loadedAd;

        // ServiceLocator.analytics() is cast to AdEventReporter, so it must return that type or a
        // ClassCastException escapes the callback.
        AdAnalyticsLogger analytics = ServiceLocator.analytics();
        String slotId = controller.slotId;
        ((AdEventReporter) analytics).reportAdnResult(59, 4, slotId, true, 200, 0, "");

        // Without extras or without an SDK bid, the ad is stored and announced with no bid
        // bookkeeping.
        if (extras == null || interAd.getBid() == null) {
            controller.interstitialAd = interAd;
            controller.callback.onLoaded();
            return;
        }

        AdBid bid = interAd.getBid();
        double price = bid != null ? bid.getPrice() : 0.0;
        // Only prices above 0.01 reach onBidPrice, so 0.005 is skipped and 0.8 is sent. The price
        // is still recorded below.
        if (price > 0.01) {
            controller.callback.onBidPrice(price);
        }

        long cachedPrice = 0L;
        AdUnit adRequest = this.request;
        if (adRequest != null) {
            // adId must parse as a long. A value such as "abc" makes parseLong throw
            // NumberFormatException before the ad is stored.
            cachedPrice = Long.parseLong(adRequest.adId);
        }

        AdUnit currentRequest = this.request;
        if (currentRequest != null) {
            // The price is labelled USD. Setting source lets code reading this AdUnit reach the
            // notifier to report a win or loss.
            BidDetails details = new BidDetails(cachedPrice, "", "", price, "USD", "", "", "", "");
            details.isActive = true;
            InterstitialBidNotifier notifier = new InterstitialBidNotifier(controller);
            details.slot = notifier;
            currentRequest.source = details;
        }

        // The ad is stored before onLoaded so the callback can show it straight away.
        controller.interstitialAd = interAd;
        controller.callback.onLoaded();
    }

    @Override
    public void onError(AdError err) {
        AdAnalyticsLogger analytics = ServiceLocator.analytics();
        // The same code -102018 goes to analytics and to onLoadFailed, each with the SDK's own
        // code and message.
        String slotId = controller.slotId;
        int code = err.getCode();
        String msg = err.getMessage();
        ((AdEventReporter) analytics).reportAdnResult(59, 4, slotId, false, -102018, code, msg);

        controller.callback.onLoadFailed(-102018, err.getCode(), err.getMessage());
    }
}
