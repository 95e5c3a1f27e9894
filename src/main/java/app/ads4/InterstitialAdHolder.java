/*
 * Loads and shows a full-screen interstitial from the com.facebook.ads SDK for one placement, with
 * or without a bid. Both load entry points go through loadInterstitial, which logs the request,
 * builds the ad with an InterstitialListener bound to this holder, and keeps the ad for show() and
 * destroy(). The listener reports results through the inherited dispatcher and reads placementId
 * and clickCount from this holder.
 */
package app.ads4;

import ad.report.AdEventReporter;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.InterstitialAd;

import java.util.Map;

import kotlin.text.StringsKt;

import app.adbase.InterstitialAd2;
import app.adcallback.InterstitialLoadCallback;
import app.bidding2.BidDetails;
import app.lifecycle.AppContextHolder;
import app.service.ServiceLocator;

public final class InterstitialAdHolder extends InterstitialAd2 {
    public InterstitialAd interstitialAd;
    /**
     * Counts clicks during the current showing. show() resets it to 0, and InterstitialListener
     * increments it and compares it with the click limit.
     */
    public int clickCount;
    public String placementId = "";

    public InterstitialAdHolder(InterstitialLoadCallback interstitialLoadCallback) {
        super(interstitialLoadCallback);
    }

    @Override
    public final void destroy() {
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public final void loadWithBid(String unitId, BidDetails info) {
        // When the bid details are present, their currency field decides whether a bid load is
        // made. A null info loads as a plain request.
        loadInterstitial(unitId, info != null ? info.currency : null);
    }

    @Override
    public final void loadWithParams(String unitId, Map params) {
        loadInterstitial(unitId, null);
    }

    @Override
    public final boolean show(Activity activity) {
        InterstitialAd interstitialAd = this.interstitialAd;
        // The ad is not shown until the SDK reports it as loaded and not invalidated.
        if (interstitialAd == null || !interstitialAd.isAdLoaded() || interstitialAd.isAdInvalidated()) {
            return false;
        }
        this.clickCount = 0;
        return interstitialAd.show();
    }

    public final void loadInterstitial(String unitId, String currency) {
        this.placementId = unitId;
        Context context = AppContextHolder.getInstance().getContext();
        // If there is no app context, no ad is created. Analytics and the dispatcher both get
        // -102014, and any earlier ad stays stored.
        if (context == null) {
            ((AdEventReporter) ServiceLocator.getAnalyticsLogger()).reportAdnResult(1, 4, this.placementId, false, -102014, 0, "");
            this.dispatcher.reportError(-102014, 0, "");
        } else {
            ((AdEventReporter) ServiceLocator.getAnalyticsLogger()).reportAdnRequest(1, 4, this.placementId);
            InterstitialAd interstitialAd = new InterstitialAd(context, this.placementId);
            boolean withoutBid = true;
            // A null currency always loads without a bid. Otherwise StringsKt.isBlank decides whether withBid
            // is used.
            if (currency != null && !StringsKt.isBlank(currency)) {
                withoutBid = false;
            }
            interstitialAd.loadAd((withoutBid ? interstitialAd.buildLoadAdConfig() : interstitialAd.buildLoadAdConfig().withBid(currency)).withAdListener(new InterstitialListener(this)).build());
            // Assigned right after loadAd; show() still returns false until the ad has loaded.
            this.interstitialAd = interstitialAd;
        }
    }


}
