/*
 * Receives the native load result. On success it stores the ad in the controller and calls
 * onLoaded; on failure it passes the SDK error on with -102018. For a plain load with no bidInfo
 * whose ad carries a bid, it also reports the bid price. When an AdUnit came with the request, it
 * attaches a BidDetails for that price, with an InterstitialBidCallback, so later win or loss
 * outcomes reach the SDK bid.
 */
package ads.bigo;

import app.bidding2.BidDetails;
import app.netconfig.AdUnit;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.NativeAd;

public final class NativeAdLoadListener implements AdLoadListener {

    public final NativeAdController controller;
    public final BidDetails bidInfo;
    public final AdUnit adInfo;

    public NativeAdLoadListener(
            NativeAdController controller,
            String slotId,
            BidDetails bidInfo,
            AdUnit adInfo
    ) {
        this.controller = controller;
        this.bidInfo = bidInfo;
        this.adInfo = adInfo;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAd nativeAd = (NativeAd) ad;

        if (bidInfo == null && nativeAd.getBid() != null) {
            double bidPrice = nativeAd.getBid() != null ? nativeAd.getBid().getPrice() : 0.0;
            // Prices of 0.01 or less are not sent to onBidPrice, but they still become the
            // BidDetails price.
            if (bidPrice > 0.01) {
                controller.callback.onBidPrice(bidPrice);
            }

            // Long.parseLong throws on a non-numeric adId, and that exception escapes before the
            // ad is stored or onLoaded is called.
            long adId = adInfo != null ? Long.parseLong(adInfo.adId) : 0;

            if (adInfo != null) {
                BidDetails bidDetails = new BidDetails(adId, "", "", bidPrice, "USD", "", "", "", "");
                bidDetails.isActive = true;
                bidDetails.slot = new InterstitialBidCallback(controller);
                // Setting source makes this unit's bid callback reachable from the auction side.
                adInfo.source = bidDetails;
            }
        }

        // The ad is stored before onLoaded, so a callback that shows at once finds it.
        controller.nativeAd = nativeAd;
        controller.callback.onLoaded();
    }

    @Override
    public void onError(AdError adError) {
        controller.callback.onLoadFailed(-102018, adError.getCode(), adError.getMessage());
    }
}
