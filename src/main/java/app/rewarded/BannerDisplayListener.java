/*
 * Relays AppLovin display and hide events for the banner to the owner's callback; hides always go
 * straight through as onHidden.
 */
package app.rewarded;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

public final class BannerDisplayListener implements AppLovinAdDisplayListener {
    public final BannerAdapter owner;

    public BannerDisplayListener(BannerAdapter bannerAdapter) {
        owner = bannerAdapter;
    }

    /**
     * When showIn has already run, it sends onShown and then onDisplayed(null). Otherwise it only
     * records displayedBeforeShow, so that showIn can send onShown later.
     */
    @Override // com.applovin.sdk.AppLovinAdDisplayListener
    public final void adDisplayed(AppLovinAd appLovinAd) {
        BannerAdapter bannerAdapter;
        bannerAdapter = owner;
        if (bannerAdapter.showRequested) {
            bannerAdapter.callback.onShown();
            owner.callback.onDisplayed(null);
            return;
        }
        bannerAdapter.displayedBeforeShow = true;
    }

    @Override // com.applovin.sdk.AppLovinAdDisplayListener
    public final void adHidden(AppLovinAd appLovinAd) {
        owner.callback.onHidden();
    }
}
