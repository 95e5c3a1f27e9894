/*
 * Full-screen callback for AdMobRewardedInterstitialAdapter. It forwards clicks, impressions,
 * dismissals and show failures to that adapter's listener. It uses the same source-id to slot
 * mapping as AppOpenCloseCallback but only counts clicks and never closes the ad.
 */
package ads.reward;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenTrackingCallback extends FullScreenContentCallback {
    public final AdMobRewardedInterstitialAdapter owner;
    /**
     * Starts at 0 for each callback instance; the listener receives the count before it is
     * incremented.
     */
    public int clickCount;

    public AppOpenTrackingCallback(AdMobRewardedInterstitialAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        AdMobRewardedInterstitialAdapter adapter = this.owner;
        String sourceId = adapter.adSourceId;
        int slot = -1;
        // Three of the listed ids choose slot 0, and any other id uses the plain onClicked.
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
            adapter.listener.onClickedWithSlot(clickCount, slot);
        } else {
            adapter.listener.onClicked(clickCount);
        }
        this.clickCount++;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        this.owner.listener.onDismissed();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        super.onAdFailedToShowFullScreenContent(error);
        // Uses the same -102017 show-failure code as the app open callback.
        this.owner.listener.onShowFailed(-102017, error.getCode(), error.getMessage());
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        AdMobRewardedInterstitialAdapter adapter = this.owner;
        String sourceId = adapter.adSourceId;
        int slot = -1;
        // Same mapping as onAdClicked, so impressions and clicks of one ad share a slot.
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
            adapter.listener.onImpressionWithSlot(slot);
        } else {
            adapter.listener.onImpression();
        }
    }
}
