package ads.bigo;

import app.bidding2.AdRevenueListener;
import helper.AdFormatHelper;
import app.netconfig.AdUnit;

import sg.bigo.ads.api.AdBid;

import core.k1_2;
import core.l1_2;
import core.t2_2;

/**
 * Reports the auction outcome to the bid of the controller's loaded rewarded ad. It does nothing
 * if no ad is loaded or the ad has no bid.
 */
public final class RewardBidCallback implements AdRevenueListener {

    public final RewardAdController controller;

    public RewardBidCallback(RewardAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onBidWin(AdUnit tmaxAdUnit, AdUnit winner) {
        try {
            k1_2.a_2 companion = k1_2.u;
            t2_2 outcome = null;
            // bidType stays null when the winner is unknown.
            String bidType = winner != null ? AdFormatHelper.formatName(winner.format) : null;

            AdBid bid = controller.rewardAd != null ? controller.rewardAd.getBid() : null;
            if (bid != null) {
                double winPrice = 0.0;
                if (winner != null) {
                    // The price comes from the winner's source floor price when it has a source,
                    // otherwise from its cpm. With no winner it is 0.0.
                    winPrice = winner.source != null ? winner.source.floorPrice : winner.cpm;
                }
                bid.notifyWin(winPrice, bidType);
                outcome = t2_2.a;
            }

            // Exceptions from the SDK notification are caught, so bid callbacks never throw.
            k1_2.b(outcome);
        } catch (Throwable th) {
            k1_2.a_2 companion2 = k1_2.u;
            k1_2.b(l1_2.a(th));
        }
    }

    @Override
    public void onBidLoss(AdUnit tmaxAdUnit, AdUnit winner, int reason) {
        try {
            k1_2.a_2 companion = k1_2.u;
            t2_2 outcome = null;
            String bidType = winner != null ? AdFormatHelper.formatName(winner.format) : null;

            AdBid bid = controller.rewardAd != null ? controller.rewardAd.getBid() : null;
            if (bid != null) {
                double winPrice = 0.0;
                if (winner != null) {
                    winPrice = winner.source != null ? winner.source.floorPrice : winner.cpm;
                }
                // Uses the same price rule as onBidWin. The int reason is converted before it is
                // handed to the SDK.
                bid.notifyLoss(winPrice, bidType, AdFormatHelper.lossReason(reason));
                outcome = t2_2.a;
            }

            k1_2.b(outcome);
        } catch (Throwable th) {
            k1_2.a_2 companion2 = k1_2.u;
            k1_2.b(l1_2.a(th));
        }
    }
}
