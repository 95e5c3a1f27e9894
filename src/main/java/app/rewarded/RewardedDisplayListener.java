/*
 * Relays AppLovin display and hide events for a rewarded ad to the owner's callback. A display
 * sends onShown and then onDisplayed(null), and a hide sends onHidden. Unlike the banner, no show
 * request is tracked.
 */
package app.rewarded;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

public final class RewardedDisplayListener implements AppLovinAdDisplayListener {
    public final RewardedAdAdapter owner;

    public RewardedDisplayListener(RewardedAdAdapter rewardedAdAdapter) {
        owner = rewardedAdAdapter;
    }

    @Override // com.applovin.sdk.AppLovinAdDisplayListener
    public final void adDisplayed(AppLovinAd appLovinAd) {
        owner.callback.onShown();
        owner.callback.onDisplayed(null);
    }

    @Override // com.applovin.sdk.AppLovinAdDisplayListener
    public final void adHidden(AppLovinAd appLovinAd) {
        owner.callback.onHidden();
    }
}
