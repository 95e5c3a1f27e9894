/*
 * Sends auction results for a rewarded video's bid back to the SDK. Each outcome reads the AdBid
 * from the controller's current rewardAd and calls notifyWin or notifyLoss with a price and the
 * winner's format name. The price is the winner's source floorPrice if it has a source, else its
 * cpm, and 0.0 for a null winner. A loss also passes a reason from AdFormatHelper.lossReason. When
 * there is no bid nothing is called, and any exception is caught and dropped.
 */
package ads.bigo;

import app.bidding2.AdRevenueListener;
import helper.AdFormatHelper;
import app.netconfig.AdUnit;

import sg.bigo.ads.api.AdBid;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class RewardBidCallback implements AdRevenueListener {

    public final RewardAdController controller;

    public RewardBidCallback(RewardAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onBidWin(AdUnit tmaxAdUnit, AdUnit winner) {
        try {
            Result.Companion companion = Result.Companion;
            Unit outcome = null;
            String bidType = winner != null ? AdFormatHelper.formatName(winner.format) : null;

            // The controller's field is read at notify time, so once the ad is cleared nothing is
            // notified.
            AdBid bid = controller.rewardAd != null ? controller.rewardAd.getBid() : null;
            if (bid != null) {
                double winPrice = 0.0;
                if (winner != null) {
                    // Example: a winner with no source and a cpm of 3.2 reports 3.2.
                    winPrice = winner.source != null ? winner.source.floorPrice : winner.cpm;
                }
                bid.notifyWin(winPrice, bidType);
                outcome = Unit.INSTANCE;
            }

        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(th);
        }
    }

    @Override
    public void onBidLoss(AdUnit tmaxAdUnit, AdUnit winner, int reason) {
        try {
            Result.Companion companion = Result.Companion;
            Unit outcome = null;
            String bidType = winner != null ? AdFormatHelper.formatName(winner.format) : null;

            AdBid bid = controller.rewardAd != null ? controller.rewardAd.getBid() : null;
            if (bid != null) {
                double winPrice = 0.0;
                if (winner != null) {
                    winPrice = winner.source != null ? winner.source.floorPrice : winner.cpm;
                }
                // The int reason is mapped through AdFormatHelper.lossReason before it reaches the
                // SDK.
                bid.notifyLoss(winPrice, bidType, AdFormatHelper.lossReason(reason));
                outcome = Unit.INSTANCE;
            }

        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(th);
        }
    }
}
