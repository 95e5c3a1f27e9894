// Stand-in for the BIGO Ads SDK (not served by the registry): loads placeholder banners.
package sg.bigo.ads.api;

import sg.bigo.ads.controller.loader.AbstractAdLoader;
import stubs.ads.StubAds;

public final class BannerAdLoader extends AbstractAdLoader<BannerAdRequest, BannerAd> {
    BannerAdLoader(AdLoadListener<BannerAd> listener) {
        super(listener);
    }

    @Override
    protected BannerAd create(BannerAdRequest request) {
        return new BannerAd(StubAds.appContext());
    }

    public static final class Builder {
        private AdLoadListener<BannerAd> listener;

        public Builder withAdLoadListener(AdLoadListener<BannerAd> listener) {
            this.listener = listener;
            return this;
        }

        public BannerAdLoader build() {
            return new BannerAdLoader(listener);
        }
    }
}
