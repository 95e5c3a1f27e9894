// Stand-in for the Kwai Ads SDK (not served by the registry): rewarded ad events.
package com.kwai.network.sdk.loader.business.reward.interf;

import com.kwai.network.sdk.constant.KwaiError;

public interface IKwaiRewardAdListener {
    void onAdShow();

    void onAdShowFailed(KwaiError error);

    void onAdClick();

    void onAdPlayComplete();

    void onRewardEarned();

    void onAdClose();
}
