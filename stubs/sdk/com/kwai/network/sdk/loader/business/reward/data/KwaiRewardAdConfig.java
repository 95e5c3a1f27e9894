// Stand-in for the Kwai Ads SDK (not served by the registry): the listeners of a rewarded loader.
package com.kwai.network.sdk.loader.business.reward.data;

import com.kwai.network.sdk.loader.business.reward.interf.IKwaiRewardAdListener;
import com.kwai.network.sdk.loader.common.interf.AdLoadListener;

public final class KwaiRewardAdConfig {
    public final AdLoadListener<KwaiRewardAd> loadListener;
    public final IKwaiRewardAdListener adListener;

    KwaiRewardAdConfig(AdLoadListener<KwaiRewardAd> loadListener, IKwaiRewardAdListener adListener) {
        this.loadListener = loadListener;
        this.adListener = adListener;
    }

    public static final class Builder {
        private final AdLoadListener<KwaiRewardAd> loadListener;
        private IKwaiRewardAdListener adListener;

        public Builder(AdLoadListener<KwaiRewardAd> loadListener) {
            this.loadListener = loadListener;
        }

        public Builder withKwaiRewardAdListener(IKwaiRewardAdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public KwaiRewardAdConfig build() {
            return new KwaiRewardAdConfig(loadListener, adListener);
        }
    }
}
