/*
 * Relays Vungle interstitial callbacks to a VungleInterstitialAdapter's reporter, one reporter
 * call per event, without analytics logging or any per-instance state.
 */
package ads.vungle.adapter;

import com.vungle.ads.BaseAd;
import com.vungle.ads.BaseAdListener;
import com.vungle.ads.VungleError;

public final class VungleInterstitialListener implements BaseAdListener {
    public final VungleInterstitialAdapter adapter;

    public VungleInterstitialListener(VungleInterstitialAdapter adapter, String placementId) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdClicked(BaseAd ad) {
        // No counter is kept, so every click is reported with 0.
        adapter.reporter.onClicked(0);
    }

    @Override
    public final void onAdEnd(BaseAd ad) {
        adapter.reporter.onClosed();
    }

    @Override
    public final void onAdFailedToLoad(BaseAd ad, VungleError error) {
        int code = error.getCode();
        String message = error.getMessage();
        // The fixed -102018 goes first with the SDK code after it; a null message becomes an empty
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
        // Each impression reports shown and then impression with a null payload.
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
