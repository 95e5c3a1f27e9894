/*
 * Forwards Vungle banner callbacks to the owning VungleBannerAdapter's reporter, with one reporter
 * action per SDK event and no state beyond a click counter.
 */
package ads.vungle.adapter;

import com.vungle.ads.BannerAdListener;
import com.vungle.ads.BaseAd;
import com.vungle.ads.VungleError;

public final class VungleBannerListener implements BannerAdListener {
    /**
     * Starts at 0 and is passed before it is incremented, so the first click reports 0, the second
     * 1, and so on.
     */
    public int clickCount;
    public final VungleBannerAdapter adapter;

    public VungleBannerListener(VungleBannerAdapter adapter) {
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
        // -102018 is fixed and the SDK's own code rides in the second argument; a null message
        // becomes an empty string.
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
        // One impression callback yields two reporter calls, shown first and then impression with
        // no extra data.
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
