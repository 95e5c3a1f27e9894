/*
 * Adds an onRewardEarned callback to RewardListener for rewarded-ad listeners.
 */
package ads.reward2;

import rewards.RewardListener;

public interface RewardedAdListener2 extends RewardListener {
  void onRewardEarned();
}
