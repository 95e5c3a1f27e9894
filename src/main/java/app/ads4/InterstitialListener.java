/*
 * Receives interstitial callbacks from the com.facebook.ads SDK and forwards them to the owning
 * InterstitialAdHolder's dispatcher and to the analytics reporter. Clicks are counted in two
 * places: here, for the index reported with each click, and on the holder, for the click limit
 * read from AppRuntime's content item. Once the holder's count reaches that limit, the listener
 * tries to close the SDK's ad activity itself.
 */
package app.ads4;

import ad.report.AdEventReporter;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import kotlin.text.StringsKt;

import app.content.ContentItem;
import app.lifecycle.AppContextHolder;
import app.runtime.AppRuntime;
import app.service.ServiceLocator;

public final class InterstitialListener implements InterstitialAdListener {
    /**
     * Counts the lifetime clicks of this listener, and show() does not reset it. Each
     * loadInterstitial call creates a new listener.
     */
    public int clickCount;
    public final InterstitialAdHolder owner;

    public InterstitialListener(InterstitialAdHolder interstitialAdHolder) {
        this.owner = interstitialAdHolder;
    }

    @Override // com.facebook.ads.AdListener
    public final void onAdClicked(Ad ad) {
        this.owner.dispatcher.reportClick(this.clickCount);
        this.clickCount++;
        this.owner.clickCount++;
        ContentItem contentItem = AppRuntime.getInstance().contentItem;
        // A missing content item gives 0, which the check below treats as no limit. Example: with
        // a count of 3, the third click since show() attempts the close.
        int adClickLimit = contentItem != null ? contentItem.getCount() : 0;
        InterstitialAdHolder interstitialAdHolder = this.owner;
        // Close the ad screen once the configured click limit is reached
        if (1 <= adClickLimit && adClickLimit <= interstitialAdHolder.clickCount) {
            Activity topActivity = AppContextHolder.getInstance().getTopActivity();
            // Finishes only a live top activity whose class name passes StringsKt.startsWith against
            // "com.facebook.ads". Close is reported only when that activity is finished.
            if (topActivity != null && !topActivity.isFinishing() && StringsKt.startsWith(topActivity.getClass().getName(), "com.facebook.ads", false)) {
                topActivity.finish();
                interstitialAdHolder.dispatcher.reportClose();
            }
        }
    }

    @Override // com.facebook.ads.AdListener
    public final void onAdLoaded(Ad ad) {
        ((AdEventReporter) ServiceLocator.getAnalyticsLogger()).reportAdnResult(1, 4, this.owner.placementId, true, 200, 0, "");
        this.owner.dispatcher.reportLoaded();
    }

    @Override // com.facebook.ads.AdListener
    public final void onError(Ad ad, AdError adError) {
        String errorMessage;
        if (adError == null || (errorMessage = adError.getErrorMessage()) == null) {
            errorMessage = "";
        }
        // The same code and message reach both the dispatcher and analytics. A null error gives
        // code 0 and an empty message.
        this.owner.dispatcher.reportError(-102018, adError != null ? adError.getErrorCode() : 0, errorMessage);
        ((AdEventReporter) ServiceLocator.getAnalyticsLogger()).reportAdnResult(1, 4, this.owner.placementId, false, -102018, adError != null ? adError.getErrorCode() : 0, errorMessage);
    }

    @Override // com.facebook.ads.InterstitialAdListener
    public final void onInterstitialDismissed(Ad ad) {
        this.owner.dispatcher.reportDismissed();
    }

    /**
     * Nothing is reported on display; the impression is reported from onLoggingImpression.
     */
    @Override // com.facebook.ads.InterstitialAdListener
    public final void onInterstitialDisplayed(Ad ad) {
    }

    @Override // com.facebook.ads.AdListener
    public final void onLoggingImpression(Ad ad) {
        ((AdEventReporter) ServiceLocator.getAnalyticsLogger()).reportAdnError(1, 4, this.owner.placementId, true, 200, 0, "");
        this.owner.dispatcher.reportImpression();
        this.owner.dispatcher.reportImpressionDetails(null);
    }
}
