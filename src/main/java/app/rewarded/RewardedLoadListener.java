/*
 * Handles the AppLovin load result for a rewarded ad, logging it under the owner's placementId.
 * Success logs code 200, stores the ad in loadedAd and calls onLoaded. Failure logs and reports
 * -102018 with the SDK code. In both paths the log comes before the callback, and there is no
 * timeout job to cancel.
 */
package app.rewarded;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

import analytics.AdAnalyticsLogger;

import services.ServiceLocator;

public final class RewardedLoadListener implements AppLovinAdLoadListener {
    public final RewardedAdAdapter owner;

    public RewardedLoadListener(RewardedAdAdapter rewardedAdAdapter, String zoneId) {
        owner = rewardedAdAdapter;
    }

    @Override // com.applovin.sdk.AppLovinAdLoadListener
    public final void adReceived(AppLovinAd appLovinAd) {
        AdAnalyticsLogger analyticsLogger = ServiceLocator.getAnalyticsLogger();
        String str = owner.placementId;
        analyticsLogger.reportAdnResult(5, 2, str, true, 200, 0, "");
        RewardedAdAdapter rewardedAdAdapter;
        rewardedAdAdapter = owner;
        // Stored before onLoaded, so the ad is available as soon as the callback hears of it.
        rewardedAdAdapter.loadedAd = appLovinAd;
        rewardedAdAdapter.callback.onLoaded();
    }

    @Override // com.applovin.sdk.AppLovinAdLoadListener
    public final void failedToReceiveAd(int p0) {
        AdAnalyticsLogger analyticsLogger = ServiceLocator.getAnalyticsLogger();
        String str = owner.placementId;
        analyticsLogger.reportAdnResult(5, 2, str, false, -102018, p0, "");
        owner.callback.onError(-102018, p0, "");
    }
}
