/*
 * Handles rewarded video callbacks from the com.facebook.ads SDK for a RewardedVideoHolder. Load
 * results and errors go to analytics, and every event goes to the holder's dispatcher. Clicks are
 * counted on this listener, for the reported index, and on the holder, whose count since show() is
 * compared with AppRuntime's content-item limit to close the SDK's ad activity. Completion reports
 * a reward of 1, and closing reports a dismissal.
 */
package app.ads4;

import ad.report.AdEventReporter;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;

import kotlin.text.StringsKt;

import app.content.ContentItem;
import app.lifecycle.AppContextHolder;
import app.runtime.AppRuntime;
import app.service.ServiceLocator;

public final class RewardedVideoListener implements RewardedVideoAdListener {
    /**
     * This is a per-listener count. A new listener comes with each load, so the count restarts at
     * 0 for each load rather than for each show.
     */
    public int clickCount;
    public final RewardedVideoHolder owner;

    public RewardedVideoListener(RewardedVideoHolder rewardedVideoHolder, String str) {
        this.owner = rewardedVideoHolder;
    }

    @Override // com.facebook.ads.AdListener
    public final void onAdClicked(Ad ad) {
        this.owner.dispatcher.reportClick(this.clickCount);
        this.clickCount++;
        this.owner.clickCount++;
        ContentItem contentItem = AppRuntime.getInstance().contentItem;
        // A value of 0 from a missing content item disables the close check. Example: with a limit
        // of 1, the first click after show() raises the holder's count from 0 to 1 and attempts
        // the close.
        int adClickLimit = contentItem != null ? contentItem.getCount() : 0;
        RewardedVideoHolder rewardedVideoHolder = this.owner;
        // Close the ad screen once the configured click limit is reached
        if (1 <= adClickLimit && adClickLimit <= rewardedVideoHolder.clickCount) {
            Activity topActivity = AppContextHolder.getInstance().getTopActivity();
            // Finishes only a live top activity whose class name passes StringsKt.startsWith against
            // "com.facebook.ads". Close is reported only when that activity is finished.
            if (topActivity != null && !topActivity.isFinishing() && StringsKt.startsWith(topActivity.getClass().getName(), "com.facebook.ads", false)) {
                topActivity.finish();
                rewardedVideoHolder.dispatcher.reportClose();
            }
        }
    }

    @Override // com.facebook.ads.AdListener
    public final void onAdLoaded(Ad ad) {
        ((AdEventReporter) ServiceLocator.getAnalyticsLogger()).reportAdnResult(1, 2, this.owner.placementId, true, 200, 0, "");
        this.owner.dispatcher.reportLoaded();
    }

    @Override // com.facebook.ads.AdListener
    public final void onError(Ad ad, AdError adError) {
        String errorMessage;
        if (adError == null || (errorMessage = adError.getErrorMessage()) == null) {
            errorMessage = "";
        }
        ((AdEventReporter) ServiceLocator.getAnalyticsLogger()).reportAdnResult(1, 2, this.owner.placementId, false, -102018, adError != null ? adError.getErrorCode() : 0, errorMessage);
        this.owner.dispatcher.reportError(-102018, adError != null ? adError.getErrorCode() : 0, errorMessage);
    }

    @Override // com.facebook.ads.AdListener
    public final void onLoggingImpression(Ad ad) {
        this.owner.dispatcher.reportImpression();
        this.owner.dispatcher.reportImpressionDetails(null);
    }

    @Override // com.facebook.ads.RewardedVideoAdListener
    public final void onRewardedVideoClosed() {
        this.owner.dispatcher.reportDismissed();
    }

    @Override // com.facebook.ads.RewardedVideoAdListener
    public final void onRewardedVideoCompleted() {
        this.owner.dispatcher.reportReward(1);
    }
}
