/*
 * Receives Bigo's load result for one splash request. On success with extras present and a bid on
 * the ad, it reports the price and attaches BidDetails holding a SplashBidNotifier to the
 * request's AdUnit. Every success stores the ad on the controller before calling onLoaded, and
 * errors go to onLoadFailed with code -102018.
 */
package ads.bigo;

import java.util.Map;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.SplashAd;

import app.bidding2.BidDetails;
import app.netconfig.AdUnit;

// Listener for splash ad load events from Bigo Ads SDK
public final class SplashLoadListener implements AdLoadListener {

    public final SplashAdController owner;
    public final Map extras;
    public final AdUnit request;

    public SplashLoadListener(SplashAdController owner, String slotId, Map extras, AdUnit request) {
        this.owner = owner;
        this.extras = extras;
        this.request = request;
    }

    @Override
    public void onAdLoaded(Ad loadedAd) {
        SplashAdController controller = this.owner;
        SplashAd splash = (SplashAd) loadedAd;

        // Bid loads from SplashAdController pass null extras, so they always land here and skip
        // the bid bookkeeping.
        if (extras == null || splash.getBid() == null) {
            controller.ad = splash;
            controller.callback.onLoaded();
            return;
        }

        AdBid bid = splash.getBid();
        double price = bid != null ? bid.getPrice() : 0.0;
        // Only prices above 0.01 reach onBidPrice, for example 1.2 is sent and 0.005 is not. The
        // price is still recorded in BidDetails.
        if (price > 0.01) {
            controller.callback.onBidPrice(price);
        }

        long cachedPrice = 0L;
        AdUnit adRequest = this.request;
        if (adRequest != null) {
            // adId must parse as a long, or NumberFormatException escapes before the ad is stored.
            cachedPrice = Long.parseLong(adRequest.adId);
        }

        AdUnit currentRequest = this.request;
        if (currentRequest != null) {
            BidDetails details = new BidDetails(cachedPrice, "", "", price, "USD", "", "", "", "");
            details.isActive = true;
            SplashBidNotifier notifier = new SplashBidNotifier(controller);
            details.slot = notifier;
            // Setting source lets code reading this AdUnit reach the notifier to send a win or
            // loss report.
            currentRequest.source = details;
        }

        // The ad is stored before onLoaded so the callback can show it straight away.
        controller.ad = splash;
        controller.callback.onLoaded();
    }

    @Override
    public void onError(AdError err) {
        SplashAdController controller = this.owner;
        int code = err.getCode();
        String msg = err.getMessage();
        controller.callback.onLoadFailed(-102018, code, msg);
    }
}
