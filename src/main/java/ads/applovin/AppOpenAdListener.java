/*
 * Forwards each SDK event for an app-open ad to the owning adapter's callback. Load and display
 * failures become the fixed code -102018 plus the SDK's own error code and message. A loaded ad
 * reports an eCPM first when its revenue is high enough.
 */
package ads.applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import mediation.BaseAd;

public final class AppOpenAdListener implements MaxAdListener {
    public final AppOpenAdapter owner;

    public AppOpenAdListener(AppOpenAdapter owner, String adUnitId) {
        this.owner = owner;
    }

    @Override
    public final void onAdClicked(MaxAd maxAd) {
        // The click index is always 0 here, whereas the banner and interstitial listeners count
        // clicks.
        this.owner.callback.onClicked(0);
    }

    @Override
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
        BaseAd owner = this.owner;
        int code = error.getCode();
        String message = error.getMessage();
        owner.callback.onShowFailed(-102018, code, message);
    }

    @Override
    public final void onAdDisplayed(MaxAd maxAd) {
        this.owner.callback.onShown();
    }

    @Override
    public final void onAdHidden(MaxAd maxAd) {
        this.owner.callback.onClosed();
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        BaseAd owner = this.owner;
        int code = error.getCode();
        String message = error.getMessage();
        owner.callback.onLoadFailed(-102018, code, message);
    }

    @Override
    public final void onAdLoaded(MaxAd maxAd) {
        // Revenue is per impression, so multiplying by 1000 gives eCPM; for example 0.02 becomes
        // 20.0. At or below 0.01 no eCPM is sent, but onLoaded still fires.
        if (maxAd.getRevenue() > 0.01) {
            BaseAd owner = this.owner;
            double ecpm = maxAd.getRevenue() * 1000.0;
            owner.callback.onEcpm(ecpm);
        }

        this.owner.callback.onLoaded();
    }
}
