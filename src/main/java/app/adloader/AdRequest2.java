/*
 * Adds no members to BaseRewardAd; AdLoader2 uses it as its type argument.
 */
package app.adloader;

import reward.BaseRewardAd;

public interface AdRequest2 extends BaseRewardAd {
}
