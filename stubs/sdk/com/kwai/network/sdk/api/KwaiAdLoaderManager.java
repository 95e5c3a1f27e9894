// Stand-in for the Kwai Ads SDK (not served by the registry): builds loaders that answer with a placeholder ad, or with no fill when the switch is on.
package com.kwai.network.sdk.api;

import com.kwai.network.sdk.constant.KwaiError;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAd;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdConfig;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdRequest;
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoader;

import stubs.ads.StubAds;

public final class KwaiAdLoaderManager {
    public IKwaiAdLoader<KwaiRewardAdRequest> buildRewardAdLoader(KwaiRewardAdConfig config) {
        return new IKwaiAdLoader<KwaiRewardAdRequest>() {
            @Override
            public void loadAd(KwaiRewardAdRequest request) {
                config.loadListener.onAdLoadStart(null);
                StubAds.load(() -> config.loadListener.onAdLoadSuccess(null, new KwaiRewardAd(config.adListener)),
                        () -> config.loadListener.onAdLoadFailed(null, new KwaiError(40003, "No fill")));
            }

            @Override
            public void release() {
            }
        };
    }
}
