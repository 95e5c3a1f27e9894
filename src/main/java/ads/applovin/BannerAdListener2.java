/*
 * Relays SDK banner and MREC view events to a BannerAdapter's callback, numbering clicks from
 * zero. It reads the adapter's shown flag so that a view loaded but not yet placed neither reports
 * onShown nor keeps refreshing.
 */
package ads.applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import mediation.BaseAd;

public final class BannerAdListener2 implements MaxAdViewAdListener {
    /**
     * Index passed with each click; it starts at 0 and increases after every report.
     */
    public int clickCount;
    public final BannerAdapter banner;

    public BannerAdListener2(BannerAdapter banner) {
        this.banner = banner;
    }

    @Override
    public final void onAdClicked(MaxAd maxAd) {
        BaseAd banner = this.banner;
        int clicks = this.clickCount;
        banner.callback.onClicked(clicks);
        ++this.clickCount;
    }

    @Override
    public final void onAdCollapsed(MaxAd maxAd) {
    }

    @Override
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
        BaseAd banner = this.banner;
        int code = error.getCode();
        String message = error.getMessage();
        banner.callback.onShowFailed(-102018, code, message);
    }

    @Override
    public final void onAdDisplayed(MaxAd maxAd) {
        BannerAdapter banner = this.banner;
        // Displays that happen before show() has set shown are not reported.
        if (banner.shown) {
            banner.callback.onShown();
        }

    }

    @Override
    public final void onAdExpanded(MaxAd maxAd) {
    }

    @Override
    public final void onAdHidden(MaxAd maxAd) {
        this.banner.callback.onClosed();
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        BaseAd banner = this.banner;
        int code = error.getCode();
        String message = error.getMessage();
        banner.callback.onLoadFailed(-102018, code, message);
    }

    @Override
    public final void onAdLoaded(MaxAd maxAd) {
        if (maxAd.getRevenue() > 0.01) {
            BaseAd owner = this.banner;
            double ecpm = maxAd.getRevenue() * 1000.0;
            owner.callback.onEcpm(ecpm);
        }

        BannerAdapter banner = this.banner;
        // When a load finishes before show(), auto-refresh is stopped so the view stays on this ad
        // until show restarts refreshing. Once the view is shown, refresh keeps running across
        // reloads.
        if (!banner.shown) {
            MaxAdView view = banner.adView;
            if (view != null) {
                view.stopAutoRefresh();
            }
        }

        this.banner.callback.onLoaded();
    }
}
