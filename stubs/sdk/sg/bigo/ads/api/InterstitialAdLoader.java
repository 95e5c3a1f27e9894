// Stand-in for the BIGO Ads SDK (not served by the registry): loads placeholder interstitials.
package sg.bigo.ads.api;

import sg.bigo.ads.controller.loader.AbstractAdLoader;

public final class InterstitialAdLoader extends AbstractAdLoader<InterstitialAdRequest, InterstitialAd> {
    InterstitialAdLoader(AdLoadListener<InterstitialAd> listener) {
        super(listener);
    }

    @Override
    protected InterstitialAd create(InterstitialAdRequest request) {
        return new InterstitialAd();
    }

    public static final class Builder {
        private AdLoadListener<InterstitialAd> listener;

        public Builder withAdLoadListener(AdLoadListener<InterstitialAd> listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoader build() {
            return new InterstitialAdLoader(listener);
        }
    }
}
