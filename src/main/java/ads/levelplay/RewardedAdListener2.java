/*
 * Relays LevelPlay rewarded-ad callbacks to the reporter of the owning RewardedAdapter. For load
 * and display outcomes it also reports to the logger obtained from ServiceLocator. Analytics calls
 * carry 11 and 2, the adapter's placement and a success flag. A success adds 200 and an empty
 * message, and a failure adds its code plus the SDK's code and message. -102018 marks load
 * failures and -102017 marks display failures, and a reward is passed on as its amount only.
 */
package ads.levelplay;

import analytics.AdAnalyticsLogger;
import ad.report.AdEventReporter;
import services.ServiceLocator;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.rewarded.LevelPlayReward;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener;

public final class RewardedAdListener2 implements LevelPlayRewardedAdListener {
    public final RewardedAdapter adapter;
    /**
     * Click counter: onAdClicked reports the value before incrementing it, so successive clicks
     * report 0, 1, 2 and so on.
     */
    public int clickCount;

    public RewardedAdListener2(
            RewardedAdapter adapter,
            String str) {

        this.adapter = adapter;
    }

    @Override
    public void onAdLoaded(LevelPlayAdInfo adInfo) {
        // The cast requires ServiceLocator to hand back an AdEventReporter. Otherwise a
        // ClassCastException stops onLoaded from running.
        AdAnalyticsLogger logger = ServiceLocator.getAdAnalyticsLogger();
        String placement = this.adapter.placement;

        ((AdEventReporter) logger).reportAdnResult(11, 2, placement, true, 200, 0, "");
        this.adapter.reporter.onLoaded();
    }

    @Override
    public void onAdLoadFailed(LevelPlayAdError error) {
        // The reporter is called before the analytics cast, so the load failure stays visible to
        // it even if that cast throws.
        this.adapter.reporter.onLoadFailed(-102018, error.getErrorCode(), error.getErrorMessage());
        AdAnalyticsLogger logger = ServiceLocator.getAdAnalyticsLogger();
        String placement = this.adapter.placement;

        ((AdEventReporter) logger).reportAdnResult(11, 2, placement, false, -102018, error.getErrorCode(), error.getErrorMessage());
    }

    @Override
    public void onAdDisplayed(LevelPlayAdInfo adInfo) {
        AdAnalyticsLogger logger = ServiceLocator.getAdAnalyticsLogger();
        String placement = this.adapter.placement;

        ((AdEventReporter) logger).reportAdnError(11, 2, placement, true, 200, 0, "");
        RewardedAdapter rewardedAdapter = this.adapter;
        rewardedAdapter.reporter.onShown();
        rewardedAdapter.reporter.onImpression(null);
    }

    @Override
    public void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo adInfo) {
        LevelPlayRewardedAdListener.super.onAdDisplayFailed(error, adInfo);
        this.adapter.reporter.onDisplayFailed(-102017, error.getErrorCode(), error.getErrorMessage());
        AdAnalyticsLogger logger = ServiceLocator.getAdAnalyticsLogger();
        String placement = this.adapter.placement;

        ((AdEventReporter) logger).reportAdnError(11, 2, placement, false, -102017, error.getErrorCode(), error.getErrorMessage());
    }

    @Override
    public void onAdClosed(LevelPlayAdInfo adInfo) {
        LevelPlayRewardedAdListener.super.onAdClosed(adInfo);
        this.adapter.reporter.onClosed();
    }

    @Override
    public void onAdClicked(LevelPlayAdInfo adInfo) {
        LevelPlayRewardedAdListener.super.onAdClicked(adInfo);
        this.adapter.reporter.onClicked(this.clickCount++);
    }

    @Override
    public void onAdRewarded(LevelPlayReward reward, LevelPlayAdInfo adInfo) {
        // Only the reward amount is forwarded; adInfo and the rest of the LevelPlayReward are not
        // passed on.
        this.adapter.reporter.onRewarded(reward.getAmount());
    }
}
