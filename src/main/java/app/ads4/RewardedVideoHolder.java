/*
 * Loads and shows a rewarded video from the com.facebook.ads SDK, with or without a bid, on top of
 * SplashAd2. Both load entry points go through loadRewardedVideo, which records the placement,
 * attaches a RewardedVideoListener, and keeps the ad for show() and destroy(). The listener reads
 * placementId and clickCount from this holder.
 */
package app.ads4;

import ad.report.AdEventReporter;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.RewardedVideoAd;

import java.util.Map;

import kotlin.text.StringsKt;

import app.adbase.SplashAd2;
import app.adcallback.SplashLoadCallback;
import app.bidding2.BidDetails;
import app.lifecycle.AppContextHolder;
import app.service.ServiceLocator;

public final class RewardedVideoHolder extends SplashAd2 {
    public RewardedVideoAd rewardedVideoAd;
    /**
     * Counts clicks since the last show(). RewardedVideoListener compares it with the click limit.
     */
    public int clickCount;
    public String placementId = "";

    public RewardedVideoHolder(SplashLoadCallback splashLoadCallback) {
        super(splashLoadCallback);
    }

    @Override
    public final void destroy() {
        RewardedVideoAd rewardedVideoAd = this.rewardedVideoAd;
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }
        this.rewardedVideoAd = null;
    }

    @Override
    public final void loadWithBid(String unitId, BidDetails info) {
        loadRewardedVideo(unitId, info != null ? info.currency : null);
    }

    @Override
    public final void loadWithParams(String unitId, Map params) {
        loadRewardedVideo(unitId, null);
    }

    @Override
    public final boolean show(Activity activity) {
        RewardedVideoAd rewardedVideoAd = this.rewardedVideoAd;
        // Unlike InterstitialAdHolder, this makes no loaded or invalidated check. Any stored ad is
        // shown, and true is returned whatever the SDK does.
        if (rewardedVideoAd == null) {
            return false;
        }
        this.clickCount = 0;
        rewardedVideoAd.show();
        return true;
    }

    public final void loadRewardedVideo(String unitId, String currency) {
        this.placementId = unitId;
        Context context = AppContextHolder.getInstance().getContext();
        // Without a context, analytics and the dispatcher both get -102014, and any earlier ad
        // stays stored.
        if (context == null) {
            ((AdEventReporter) ServiceLocator.getAnalyticsLogger()).reportAdnResult(1, 2, this.placementId, false, -102014, 0, "");
            this.dispatcher.reportError(-102014, 0, "");
            return;
        }
        RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(context, unitId);
        boolean withoutBid = true;
        // A null currency always loads without a bid. Otherwise StringsKt.isBlank decides whether withBid is
        // used.
        if (currency != null && !StringsKt.isBlank(currency)) {
            withoutBid = false;
        }
        // Unlike the interstitial and native loads, this config also calls
        // withFailOnCacheFailureEnabled(true).
        rewardedVideoAd.loadAd((withoutBid ? rewardedVideoAd.buildLoadAdConfig() : rewardedVideoAd.buildLoadAdConfig().withBid(currency)).withAdListener(new RewardedVideoListener(this, unitId)).withFailOnCacheFailureEnabled(true).build());
        this.rewardedVideoAd = rewardedVideoAd;
    }


}
