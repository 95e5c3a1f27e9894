// Stand-in for the TradPlus SDK (not served by the registry): splash events.
package com.tradplus.ads.open.splash;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;

public interface SplashAdListener {
    void onAdLoaded(TPAdInfo info, TPBaseAd ad);

    void onAdLoadFailed(TPAdError error);

    void onAdImpression(TPAdInfo info);

    void onAdClicked(TPAdInfo info);

    void onAdClosed(TPAdInfo info);

    void onAdShowFailed(TPAdInfo info, TPAdError error);
}
