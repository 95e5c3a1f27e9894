/*
 * Handles full-screen callbacks for an interstitial held by InterstitialAdWrapper. Clicks,
 * impressions, dismissals and show failures go to its event source, and impressions and show
 * failures also go to the analytics logger. Each click advances the wrapper's requestIndex and
 * compares it with a limit read from AdSettings. Once the limit is reached, the foreground Google
 * Mobile Ads activity is finished and an auto-close is reported.
 */
package ads.reward;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import ad.report.AdEventReporter;
import adsettings.AdSettings;
import config.AdConfig2;
import config.AppRuntime;
import app.lifecycle.ActivityLifecycleTracker;
import lifecycle.AppContext;
import services.ServiceLocator;

import kotlin.Lazy;

public final class FullScreenAdCallback extends FullScreenContentCallback {
    /**
     * Starts at zero and rises after each click report, so the first click carries 0.
     */
    public int clickCount;
    public final InterstitialAdWrapper state;

    public FullScreenAdCallback(InterstitialAdWrapper interstitialAdState) {
        this.state = interstitialAdState;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdClicked() {
        super.onAdClicked();
        // Source index of the ad source id; -1 for any other source
        int index;
        // The three ids in the first group give index 0 and all others give -1; a null adSourceId
        // would throw here.
        switch (this.state.adSourceId) {
            case "1328079684332308356":
            case "11198165126854996598":
            case "1063618907739174004":
                index = 0;
                break;
            case "3525379893916449117":
            case "6250601289653372374":
            case "1357746574408896200":
            default:
                index = -1;
                break;
        }
        if (index > -1) {
            this.state.eventSource.reportSourceEvent(this.clickCount, index);
        } else {
            this.state.eventSource.reportEvent(this.clickCount);
        }
        this.clickCount++;
        InterstitialAdWrapper interstitialAdState = this.state;
        // The count lives on the wrapper rather than on this callback, so it follows the wrapper
        // state and not clickCount.
        interstitialAdState.requestIndex++;
        Lazy adConfig = AdConfig2.instance;
        AdSettings adSettings = AppRuntime.getInstance().settings;
        // Missing settings yield 0, which the check below treats as no limit.
        int clickLimit = adSettings != null ? adSettings.getPageValue() : 0;
        // Close the ad activity once the click limit is reached
        if (1 <= clickLimit && clickLimit <= interstitialAdState.requestIndex) {
            Lazy lifecycleTracker = ActivityLifecycleTracker.instance;
            Activity activity = AppContext.getInstance().findActivity();
            // An already finishing activity is left alone, which avoids finishing it twice.
            if (activity != null && !activity.isFinishing()) {
                String name = activity.getClass().getName();
                // The name prefix limits this to the Google Mobile Ads activity, so any other
                // foreground activity stays open and no auto-close is reported.
                if (kotlin.text.StringsKt.startsWith(name, "com.google.android.gms.ads.AdActivity", false)) {
                    activity.finish();
                    interstitialAdState.eventSource.reportAutoClose();
                }
            }
        }
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        this.state.eventSource.reportClosed();
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // The same code, -102017, goes to both the event source and the analytics report that
        // follows.
        this.state.eventSource.reportShowFailure(-102017, adError.getCode(), adError.getMessage());
        ((AdEventReporter) ServiceLocator.getAnalyticsLogger()).reportAdnError(2, 4, this.state.placement, false, -102017, adError.getCode(), adError.getMessage());
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdImpression() {
        super.onAdImpression();
        ((AdEventReporter) ServiceLocator.getAnalyticsLogger()).reportAdnError(2, 4, this.state.placement, true, 200, 0, "");
        // Source index of the ad source id; -1 for any other source
        int index;
        // Runs after the success report to analytics, choosing the source-specific impression only
        // for index 0.
        switch (this.state.adSourceId) {
            case "1328079684332308356":
            case "11198165126854996598":
            case "1063618907739174004":
                index = 0;
                break;
            case "3525379893916449117":
            case "6250601289653372374":
            case "1357746574408896200":
            default:
                index = -1;
                break;
        }
        if (index > -1) {
            this.state.eventSource.reportSourceImpression(index);
        } else {
            this.state.eventSource.reportImpression();
        }
    }
}
