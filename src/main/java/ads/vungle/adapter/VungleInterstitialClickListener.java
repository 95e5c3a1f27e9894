/*
 * Forwards Vungle interstitial callbacks to the owning VungleInterstitialAdapter2's reporter and
 * numbers clicks; start and left-application events are ignored.
 */
package ads.vungle.adapter;

import com.vungle.ads.BaseAd;
import com.vungle.ads.BaseAdListener;
import com.vungle.ads.VungleError;

public final class VungleInterstitialClickListener implements BaseAdListener {
    /**
     * Each click passes the current count before it is incremented, giving 0 for the first click,
     * 1 for the second.
     */
    public int clickCount;
    public final VungleInterstitialAdapter2 adapter;

    public VungleInterstitialClickListener(VungleInterstitialAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdClicked(BaseAd ad) {
        int i = clickCount;
        adapter.reporter.onClicked(i);
        clickCount = i + 1;
    }

    @Override
    public final void onAdEnd(BaseAd ad) {
        adapter.reporter.onClosed();
    }

    @Override
    public final void onAdFailedToLoad(BaseAd ad, VungleError error) {
        int code = error.getCode();
        String message = error.getMessage();
        // The SDK code goes second after the fixed -102018, and a null message is sent as an empty
        // string.
        adapter.reporter.onLoadFailed(-102018, code, message != null ? message : "");
    }

    @Override
    public final void onAdFailedToPlay(BaseAd ad, VungleError error) {
        int code = error.getCode();
        String message = error.getMessage();
        adapter.reporter.onShowFailed(-102018, code, message != null ? message : "");
    }

    @Override
    public final void onAdImpression(BaseAd ad) {
        // shown is reported before impression, and the impression carries null.
        adapter.reporter.onShown();
        adapter.reporter.onImpression(null);
    }

    @Override
    public final void onAdLeftApplication(BaseAd ad) {
    }

    @Override
    public final void onAdLoaded(BaseAd ad) {
        adapter.reporter.onLoaded();
    }

    @Override
    public final void onAdStart(BaseAd ad) {
    }
}
