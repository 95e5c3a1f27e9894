/*
 * Handles rewarded interstitial callbacks from the com.facebook.ads SDK for a
 * RewardedInterstitialAdHolder and forwards them to its dispatcher. Clicks are counted in two
 * places: here, for the reported click index, and on the holder, where the count is compared with
 * the click limit from AppRuntime's content item to close the SDK's ad activity. Completion grants
 * a reward of 1, and closing reports a dismissal.
 */
package app.ads4;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedInterstitialAdListener;

import kotlin.text.StringsKt;

import app.content.ContentItem;
import app.lifecycle.AppContextHolder;
import app.runtime.AppRuntime;

public final class RewardedInterstitialListener implements RewardedInterstitialAdListener {
    /**
     * Counts the clicks seen by this listener instance. Nothing in this class resets it.
     */
    public int clickCount;
    public final RewardedInterstitialAdHolder owner;

    public RewardedInterstitialListener(RewardedInterstitialAdHolder rewardedInterstitialAdHolder, String str) {
        this.owner = rewardedInterstitialAdHolder;
    }

    @Override // com.facebook.ads.AdListener
    public final void onAdClicked(Ad ad) {
        this.owner.dispatcher.reportClick(this.clickCount);
        this.clickCount++;
        this.owner.clickCount++;
        ContentItem contentItem = AppRuntime.getInstance().contentItem;
        // A missing content item gives 0, which skips the check below. Example: with a limit of 2
        // and the holder's count already at 1, this click raises the count to 2 and attempts the
        // close.
        int adClickLimit = contentItem != null ? contentItem.getCount() : 0;
        RewardedInterstitialAdHolder rewardedInterstitialAdHolder = this.owner;
        // Close the ad screen once the configured click limit is reached
        if (1 <= adClickLimit && adClickLimit <= rewardedInterstitialAdHolder.clickCount) {
            Activity topActivity = AppContextHolder.getInstance().getTopActivity();
            // Finishes only a live top activity whose class name passes StringsKt.startsWith against
            // "com.facebook.ads". Close is reported only when that activity is finished.
            if (topActivity != null && !topActivity.isFinishing() && StringsKt.startsWith(topActivity.getClass().getName(), "com.facebook.ads", false)) {
                topActivity.finish();
                rewardedInterstitialAdHolder.dispatcher.reportClose();
            }
        }
    }

    @Override // com.facebook.ads.AdListener
    public final void onAdLoaded(Ad ad) {
        this.owner.dispatcher.reportLoaded();
    }

    @Override // com.facebook.ads.AdListener
    public final void onError(Ad ad, AdError adError) {
        String errorMessage;
        if (adError == null || (errorMessage = adError.getErrorMessage()) == null) {
            errorMessage = "";
        }
        // Unlike InterstitialListener, this sends failures only to the dispatcher, not to
        // analytics. A null error gives code 0 and an empty message.
        this.owner.dispatcher.reportError(-102018, adError != null ? adError.getErrorCode() : 0, errorMessage);
    }

    @Override // com.facebook.ads.AdListener
    public final void onLoggingImpression(Ad ad) {
        this.owner.dispatcher.reportImpression();
        this.owner.dispatcher.reportImpressionDetails(null);
    }

    /**
     * Closing is reported as a dismissal, not through reportClose.
     */
    @Override // com.facebook.ads.RewardedInterstitialAdListener
    public final void onRewardedInterstitialClosed() {
        this.owner.dispatcher.reportDismissed();
    }

    @Override // com.facebook.ads.RewardedInterstitialAdListener
    public final void onRewardedInterstitialCompleted() {
        this.owner.dispatcher.reportReward(1);
    }
}
