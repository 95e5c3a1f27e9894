/*
 * Handles AppLovin reward validation events for a rewarded ad. Only a verified reward has an
 * effect, calling the owner's onReward with 1. Over-quota, rejected and failed-validation events
 * are ignored, so the callback hears nothing in those cases.
 */
package app.rewarded;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Map;

public final class RewardListener implements AppLovinAdRewardListener {
    public final RewardedAdAdapter owner;

    public RewardListener(RewardedAdAdapter rewardedAdAdapter) {
        owner = rewardedAdAdapter;
    }

    @Override // com.applovin.sdk.AppLovinAdRewardListener
    public final void userOverQuota(AppLovinAd appLovinAd, Map map) {
    }

    @Override // com.applovin.sdk.AppLovinAdRewardListener
    public final void userRewardRejected(AppLovinAd appLovinAd, Map map) {
    }

    @Override // com.applovin.sdk.AppLovinAdRewardListener
    public final void userRewardVerified(AppLovinAd appLovinAd, Map map) {
        owner.callback.onReward(1);
    }

    @Override // com.applovin.sdk.AppLovinAdRewardListener
    public final void validationRequestFailed(AppLovinAd appLovinAd, int errorCode) {
    }
}
