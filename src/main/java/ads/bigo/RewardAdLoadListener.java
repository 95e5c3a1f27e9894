/*
 * Handles the rewarded video load result and reports success or failure through the reporter with
 * the controller's slotId. On success it stores the ad in controller.rewardAd and calls onLoaded;
 * on failure it passes the SDK error on with -102018. When a params map was supplied and the ad
 * has a bid, it reports the bid price. If an AdUnit also came with the request, it attaches a
 * BidDetails carrying that price and a RewardBidCallback to the unit's source.
 */
package ads.bigo;

import java.util.Map;

import app.bidding2.BidDetails;
import core.ServiceLocator;
import app.netconfig.AdUnit;
import ad.report.AdEventReporter;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.RewardVideoAd;

public final class RewardAdLoadListener implements AdLoadListener {

    public final RewardAdController controller;
    public final Map params;
    public final AdUnit adInfo;

    public RewardAdLoadListener(
            RewardAdController controller,
            String slotId,
            Map params,
            AdUnit adInfo
    ) {
        this.controller = controller;
        this.params = params;
        this.adInfo = adInfo;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        RewardVideoAd rewardAd = (RewardVideoAd) ad;

        ((AdEventReporter) ServiceLocator.getReporter()).reportAdnResult(
                59,
                2,
                controller.slotId,
                true,
                200,
                0,
                ""
        );

        // This branch depends on params being non-null, not on the absence of bidding details, so
        // a load with an empty map still enters it.
        if (params != null && rewardAd.getBid() != null) {
            double bidPrice = rewardAd.getBid() != null ? rewardAd.getBid().getPrice() : 0.0;
            // Example: a price of 0.012 is reported and 0.01 is not, but either becomes the
            // BidDetails price.
            if (bidPrice > 0.01) {
                controller.callback.onBidPrice(bidPrice);
            }

            // A non-numeric adId makes Long.parseLong throw before the ad is stored or onLoaded is
            // called.
            long adId = adInfo != null ? Long.parseLong(adInfo.adId) : 0;

            if (adInfo != null) {
                BidDetails bidDetails = new BidDetails(adId, "", "", bidPrice, "USD", "", "", "", "");
                bidDetails.isActive = true;
                bidDetails.slot = new RewardBidCallback(controller);
                adInfo.source = bidDetails;
            }
        }

        // The ad is stored before onLoaded, so a callback that shows immediately finds it.
        controller.rewardAd = rewardAd;
        controller.callback.onLoaded();
    }

    @Override
    public void onError(AdError adError) {
        ((AdEventReporter) ServiceLocator.getReporter()).reportAdnResult(
                59,
                2,
                controller.slotId,
                false,
                -102018,
                adError.getCode(),
                adError.getMessage()
        );
        // The SDK's own code and message travel with the fixed -102018 code, matching what was
        // just reported.
        controller.callback.onLoadFailed(-102018, adError.getCode(), adError.getMessage());
    }
}
