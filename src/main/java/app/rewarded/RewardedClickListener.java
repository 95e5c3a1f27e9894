/*
 * Passes each click on the rewarded ad to the owner's callback with the number of clicks this
 * listener saw before it, starting at 0, then increments the count. A new listener instance
 * restarts the count.
 */
package app.rewarded;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

import formats.AdEventReporter;

public final class RewardedClickListener implements AppLovinAdClickListener {
    public final RewardedAdAdapter owner;
    public int clickCount;

    public RewardedClickListener(RewardedAdAdapter rewardedAdAdapter) {
        owner = rewardedAdAdapter;
    }

    @Override // com.applovin.sdk.AppLovinAdClickListener
    public final void adClicked(AppLovinAd appLovinAd) {
        AdEventReporter reporter = owner;
        int i = clickCount;
        reporter.callback.onClicked(i);
        clickCount++;
    }
}
