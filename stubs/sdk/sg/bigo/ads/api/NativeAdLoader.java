// Stand-in for the BIGO Ads SDK (not served by the registry): loads placeholder native ads.
package sg.bigo.ads.api;

import sg.bigo.ads.controller.loader.AbstractAdLoader;

public final class NativeAdLoader extends AbstractAdLoader<NativeAdRequest, NativeAd> {
    NativeAdLoader(AdLoadListener<NativeAd> listener) {
        super(listener);
    }

    @Override
    protected NativeAd create(NativeAdRequest request) {
        return new NativeAd();
    }

    public static final class Builder {
        private AdLoadListener<NativeAd> listener;

        public Builder withAdLoadListener(AdLoadListener<NativeAd> listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(listener);
        }
    }
}
