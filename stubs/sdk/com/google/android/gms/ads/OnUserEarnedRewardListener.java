// Stand-in for the Google Mobile Ads API (not served by the registry): the reward callback of rewarded ads.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
