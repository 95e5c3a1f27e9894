/*
 * Loads and shows a rewarded ad through the AppLovin incentivized interstitial for the SplashAd2
 * framework. loadAd creates the interstitial, starts its preload with a listener that receives
 * this adapter, and keeps it in incentivizedAd. showAd needs both incentivizedAd and loadedAd set
 * and the SDK's ready flag true, and reset clears both references.
 */
package app.rewarded;

import android.app.Activity;
import android.content.Context;
import ads.SplashAd2;
import app.bidding2.BidDetails;
import app.lifecycle.AppContextHolder;
import callbacks.SplashLoadCallback;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinSdk;
import ad.report.AdEventReporter;
import java.util.Map;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import services.ServiceLocator;

public final class RewardedAdAdapter extends SplashAd2 {
    public AppLovinIncentivizedInterstitial incentivizedAd;
    public AppLovinAd loadedAd;
    /**
     * Kept so that failure reports made after loadAd carry the requested placement.
     */
    public String placementId = "";

    @Override
    public void loadAd(String placementId, Map config) {
        // Stored first, so that the failure report below already uses the new placement.
        this.placementId = placementId;
        Context context = AppContextHolder.getInstance().getContext();
        // Without an app context no SDK instance can be made. The failure is reported to analytics
        // and to the callback with code -102014.
        if (context == null) {
            ((AdEventReporter) ServiceLocator.getAnalyticsLogger()).reportAdnResult(5, 2, this.placementId, false, -102014, 0, "");
            this.callback.onAdFailed(-102014, 0, "");
            return;
        }
        // The interstitial is bound to the SDK instance for this context and to the given
        // placement.
        AppLovinIncentivizedInterstitial instance = AppLovinIncentivizedInterstitial.create(placementId, AppLovinSdk.getInstance(context));
        instance.preload(new RewardedLoadListener(this, placementId));
        this.incentivizedAd = instance;
    }

    @Override
    public boolean showAd(Activity activity) {
        // Any missing piece (loaded ad, interstitial, or ready flag) returns false without
        // showing.
        AppLovinAd ad = loadedAd;
        if (ad == null) return false;
        AppLovinIncentivizedInterstitial interstitial = incentivizedAd;
        if (interstitial == null) return false;
        if (!interstitial.isAdReadyToDisplay()) return false;
        // Exceptions from show are caught and turned into false, so callers only see a failed
        // show.
        try {
            Result.Companion companion = Result.Companion;
            interstitial.show(ad, activity, new RewardListener(this), new VideoPlaybackListener(), new RewardedDisplayListener(this), new RewardedClickListener(this));
            return true;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(th);
            return false;
        }
    }

    @Override
    public void reset() {
        try {
            Result.Companion companion = Result.Companion;
            // Dropping both references makes a later showAd return false until a new load.
            this.incentivizedAd = null;
            this.loadedAd = null;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(th);
        }
    }

    @Override
    public void onAdEvent(String event, BidDetails bidDetails) {
    }

    public RewardedAdAdapter(SplashLoadCallback callback) {
        super(callback);
    }
}
