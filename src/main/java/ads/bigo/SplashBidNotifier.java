/*
 * Reports auction outcomes to the Bigo SDK for the splash ad held by a SplashAdController.
 * SplashLoadListener creates one and attaches it to the request's BidDetails. Both callbacks read
 * the controller's ad at call time, take its AdBid, and pass the losing unit's price and bidder
 * name to notifyWin or notifyLoss.
 */
package ads.bigo;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdBid;

import app.bidding2.AdRevenueListener;
import mapping.BidReportMapper;
import app.netconfig.AdUnit;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

// Bid completion listener for Bigo splash ads
public final class SplashBidNotifier implements AdRevenueListener {

    public final SplashAdController adController;

    public SplashBidNotifier(SplashAdController adController) {
        this.adController = adController;
    }

    @Override
    public void onWin(AdUnit winningAd, AdUnit loser) {
        SplashAdController controller = adController;
        try {
            Unit outcome = null;
            String adInfoTag = null;
            if (loser != null) {
                adInfoTag = BidReportMapper.bidderName(loser.format);
            }
            AdBid bidHandle = null;
            // Nothing is reported when no splash is stored, for example after destroy, or when it
            // has no bid.
            Ad adSource = controller.ad;
            if (adSource != null) {
                bidHandle = adSource.getBid();
            }
            if (bidHandle != null) {
                // The loser's source floorPrice wins over its cpm, and a null loser gives 0.0. For
                // example, floorPrice 0.4 and cpm 0.9 report 0.4.
                double valueForWin = loser != null ? (loser.source != null ? loser.source.floorPrice : loser.cpm) : 0.0;
                bidHandle.notifyWin(valueForWin, adInfoTag);
                outcome = Unit.INSTANCE;
            }
        } catch (Throwable ex) {
            // Any Throwable is caught, so reporting never disturbs the auction caller.
            ResultKt.createFailure(ex);
        }
    }

    @Override
    public void onLoss(AdUnit winningAd, AdUnit loser, int lossReason) {
        SplashAdController controller = adController;
        try {
            Unit outcome = null;
            String adInfoTag = null;
            if (loser != null) {
                adInfoTag = BidReportMapper.bidderName(loser.format);
            }
            AdBid bidHandle = null;
            Ad adSource = controller.ad;
            if (adSource != null) {
                bidHandle = adSource.getBid();
            }
            if (bidHandle != null) {
                double valueForLoss = loser != null ? (loser.source != null ? loser.source.floorPrice : loser.cpm) : 0.0;
                // The loss code passes through BidReportMapper.lossReason, and the price follows
                // the same rule as onWin.
                bidHandle.notifyLoss(valueForLoss, adInfoTag, BidReportMapper.lossReason(lossReason));
                outcome = Unit.INSTANCE;
            }
        } catch (Throwable ex) {
            // Failures are caught and onLoss returns normally.
            ResultKt.createFailure(ex);
        }
    }
}
