// Stand-in for the BIGO Ads SDK (not served by the registry): loads placeholder splash ads.
package sg.bigo.ads.api;

import sg.bigo.ads.controller.loader.AbstractAdLoader;

public final class SplashAdLoader extends AbstractAdLoader<SplashAdRequest, SplashAd> {
    SplashAdLoader(AdLoadListener<SplashAd> listener) {
        super(listener);
    }

    @Override
    protected SplashAd create(SplashAdRequest request) {
        return new SplashAd();
    }

    public static final class Builder {
        private AdLoadListener<SplashAd> listener;

        public Builder withAdLoadListener(AdLoadListener<SplashAd> listener) {
            this.listener = listener;
            return this;
        }

        public SplashAdLoader build() {
            return new SplashAdLoader(listener);
        }
    }
}
