/*
 * Reports auction outcomes to the Bigo SDK for the banner currently held by a BannerAdController.
 * BannerLoadListener creates one and attaches it to the AdUnit's BidDetails. onWin and onLoss both
 * read the controller's ad at call time and take its AdBid. They then pass the losing unit's price
 * and bidder name to notifyWin or notifyLoss.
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

// Bid completion handler for Bigo banner ads
public final class BannerBidNotifier implements AdRevenueListener {

    public final BannerAdController controller;

    public BannerBidNotifier(BannerAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onWin(AdUnit winningAd, AdUnit loser) {
        BannerAdController ref = controller;
        try {
            Unit outcome = null;
            String adInfoTag = null;
            if (loser != null) {
                adInfoTag = BidReportMapper.bidderName(loser.format);
            }
            AdBid bidHandle = null;
            // Nothing is reported when the controller holds no ad, for example after destroy, or
            // when the ad carries no bid.
            Ad bannerAd = ref.ad;
            if (bannerAd != null) {
                bidHandle = bannerAd.getBid();
            }
            if (bidHandle != null) {
                // Price is the loser's BidDetails floorPrice when it has a source, else its cpm,
                // else 0.0 for a null loser. For example, a loser with floorPrice 1.5 and cpm 2.0
                // reports 1.5.
                double valueForWin = loser != null ? (loser.source != null ? loser.source.floorPrice : loser.cpm) : 0.0;
                bidHandle.notifyWin(valueForWin, adInfoTag);
                outcome = Unit.INSTANCE;
            }
        } catch (Throwable ex) {
            // Throwables from the mapper or the SDK are caught, so the caller of onWin never sees
            // them.
            ResultKt.createFailure(ex);
        }
    }

    @Override
    public void onLoss(AdUnit winningAd, AdUnit loser, int lossReason) {
        BannerAdController ref = controller;
        try {
            Unit outcome = null;
            String adInfoTag = null;
            if (loser != null) {
                adInfoTag = BidReportMapper.bidderName(loser.format);
            }
            AdBid bidHandle = null;
            Ad bannerAd = ref.ad;
            if (bannerAd != null) {
                bidHandle = bannerAd.getBid();
            }
            if (bidHandle != null) {
                double valueForLoss = loser != null ? (loser.source != null ? loser.source.floorPrice : loser.cpm) : 0.0;
                // lossReason is translated through BidReportMapper before it reaches the SDK; the
                // price rule is the same as in onWin.
                bidHandle.notifyLoss(valueForLoss, adInfoTag, BidReportMapper.lossReason(lossReason));
                outcome = Unit.INSTANCE;
            }
        } catch (Throwable ex) {
            ResultKt.createFailure(ex);
        }
    }
}
