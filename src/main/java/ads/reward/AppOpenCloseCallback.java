/*
 * Full-screen callback that bindAd registers on each loaded app open ad. It forwards clicks,
 * impressions, dismissals and show failures to the provider's listener, choosing slot variants of
 * clicks and impressions from the provider's adSourceId. Each click also raises its own counter
 * and the provider's per-show counter. Once the configured click limit is reached, it finishes the
 * current activity if that is the Google ads AdActivity.
 */
package ads.reward;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import adconfig.AdConfig2;
import adconfig.AppRuntime;
import app.lifecycle.ActivityLifecycleTracker;
import app.lifecycle.AppContextHolder;
import kotlin.Lazy;
import kotlin.text.StringsKt;

public final class AppOpenCloseCallback extends FullScreenContentCallback {
    public final AppOpenAdProvider owner;
    /**
     * Lives as long as this callback, one per loaded ad, so unlike the provider's count it is not
     * reset by show(); the listener sees the value before the increment, so the first click
     * reports 0.
     */
    public int clickCount;

    public AppOpenCloseCallback(AppOpenAdProvider provider) {
        this.owner = provider;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        AppOpenAdProvider provider = this.owner;
        String sourceId = provider.adSourceId;
        // Only three of the listed source ids set slot 0; every other id, including the empty
        // default, stays at -1 and goes to the plain onClicked.
        int slot = -1;
        switch (sourceId.hashCode()) {
            case -1844297126:
                sourceId.equals("3525379893916449117"); break;
            case -715147069:
                if (sourceId.equals("1328079684332308356")) slot = 0; break;
            case -586506941:
                sourceId.equals("6250601289653372374"); break;
            case -266403428:
                sourceId.equals("1357746574408896200"); break;
            case 53153280:
                if (sourceId.equals("11198165126854996598")) slot = 0; break;
            case 1359417476:
                if (sourceId.equals("1063618907739174004")) slot = 0; break;
        }
        if (slot > -1) {
            provider.listener.onClickedWithSlot(clickCount, slot);
        } else {
            provider.listener.onClicked(clickCount);
        }
        this.clickCount++;
        this.owner.clickCount++;

        // Close the ad screen once the configured number of clicks is reached.
        Lazy configLazy = AdConfig2.lazyInstance;
        AppRuntime runtime = AppRuntime.getInstance();
        int configClicks = 0;
        if (runtime.config != null) {
            configClicks = runtime.config.clickLimit();
        }
        // A missing config or a limit below 1 disables closing; with a limit of 3, the third click
        // of a show makes owner.clickCount 3 and triggers the close.
        if (1 <= configClicks && configClicks <= this.owner.clickCount) {
            Lazy trackerLazy = ActivityLifecycleTracker.lazyInstance;
            Activity activity = AppContextHolder.getInstance().getCurrentActivity();
            if (activity == null) {
                return;
            }
            boolean isFinishing = activity.isFinishing();
            if (!isFinishing) {
                // The match is a case-sensitive substring check on the class name of the current
                // activity.
                boolean contains = StringsKt.contains(activity.getClass().getName(),
                        "com.google.android.gms.ads.AdActivity", false);
                if (contains) {
                    activity.finish();
                    // The listener hears about the click-limit close only when the ad activity was
                    // actually found and finished here.
                    this.owner.listener.onClosedByClickLimit();
                    return;
                }
            }
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        this.owner.listener.onDismissed();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        super.onAdFailedToShowFullScreenContent(error);
        // -102017 is the fixed show-failure code, sent together with the SDK's own error code and
        // message.
        this.owner.listener.onShowFailed(-102017, error.getCode(), error.getMessage());
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        AppOpenAdProvider provider = this.owner;
        String sourceId = provider.adSourceId;
        // Uses the same source-id to slot mapping as onAdClicked, so clicks and impressions for
        // one ad report the same slot.
        int slot = -1;
        switch (sourceId.hashCode()) {
            case -1844297126:
                sourceId.equals("3525379893916449117");
                break;
            case -715147069:
                if (sourceId.equals("1328079684332308356")) {
                    slot = 0;
                }
                break;
            case -586506941:
                sourceId.equals("6250601289653372374");
                break;
            case -266403428:
                sourceId.equals("1357746574408896200");
                break;
            case 53153280:
                if (sourceId.equals("11198165126854996598")) {
                    slot = 0;
                }
                break;
            case 1359417476:
                if (sourceId.equals("1063618907739174004")) {
                    slot = 0;
                }
                break;
        }
        if (slot > -1) {
            provider.listener.onImpressionWithSlot(slot);
        } else {
            provider.listener.onImpression();
        }
    }
}
