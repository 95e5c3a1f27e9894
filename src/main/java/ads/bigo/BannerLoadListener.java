/*
 * Receives Bigo's load result for one banner request. On success for a load made without
 * BidDetails whose ad carries a bid, it reports the price and attaches BidDetails holding a
 * BannerBidNotifier to the request's AdUnit. Every success then stores the ad on the controller
 * and calls onLoaded, and errors go to onLoadFailed with code -102018.
 */
package ads.bigo;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.BannerAd;

import app.bidding2.BidDetails;
import app.netconfig.AdUnit;

// Listener for ad loading events from Bigo Ads SDK
public final class BannerLoadListener implements AdLoadListener {

    public final BannerAdController controller;
    public final BidDetails bidInfo;
    public final AdUnit request;

    public BannerLoadListener(BannerAdController controller, String slotId, BidDetails bidInfo, AdUnit request) {
        this.controller = controller;
        this.bidInfo = bidInfo;
        this.request = request;
    }

    @Override
    public void onAdLoaded(Ad loadedAd) {
        BannerAdController ref = controller;
        BannerAd bannerAd = (BannerAd) loadedAd;

        // Bid bookkeeping runs only for plain loads, where bidInfo is null, whose SDK ad still
        // carries a bid.
        if (bidInfo == null && bannerAd.getBid() != null) {
            AdBid bid = bannerAd.getBid();
            double price = bid != null ? bid.getPrice() : 0.0;
            // Only prices above 0.01 reach onBidPrice. For example, 0.005 is skipped while 0.8 is
            // sent; the price goes into BidDetails either way.
            if (price > 0.01) {
                ref.callback.onBidPrice(price);
            }

            long packedId = 0L;
            AdUnit adRequest = request;
            if (adRequest != null) {
                // adId must be a decimal string that fits in a long. Otherwise parseLong throws
                // NumberFormatException out of onAdLoaded before the ad is stored.
                packedId = Long.parseLong(adRequest.adId);
            }

            AdUnit currentRequest = request;
            if (currentRequest != null) {
                BannerAdController parent = ref;
                BidDetails details = new BidDetails(packedId, "", "", price, "USD", "", "", "", "");
                details.isActive = true;
                BannerBidNotifier notifier = new BannerBidNotifier(parent);
                details.slot = notifier;
                // Setting source lets code reading this AdUnit reach the notifier to report a win
                // or loss back to the SDK.
                currentRequest.source = details;
            }
        }

        // The ad is stored before onLoaded so the callback can show it straight away.
        ref.ad = bannerAd;
        ref.callback.onLoaded();
    }

    @Override
    public void onError(AdError err) {
        BannerAdController ref = controller;
        int code = err.getCode();
        String msg = err.getMessage();
        ref.callback.onLoadFailed(-102018, code, msg);
    }
}
