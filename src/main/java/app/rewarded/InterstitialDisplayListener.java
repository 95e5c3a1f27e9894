/*
 * Relays AppLovin display and hide events for an interstitial to the owner's callback. On display
 * it first logs code 200 for the owner's zone through reportAdnError with a true flag, then calls
 * onShown and onDisplayed(null). On hide it calls onHidden.
 */
package app.rewarded;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

import analytics.AdAnalyticsLogger;

import services.ServiceLocator;

public final class InterstitialDisplayListener implements AppLovinAdDisplayListener {
    public final InterstitialAdapter owner;

    public InterstitialDisplayListener(InterstitialAdapter interstitialAdapter) {
        owner = interstitialAdapter;
    }

    @Override // com.applovin.sdk.AppLovinAdDisplayListener
    public final void adDisplayed(AppLovinAd p0) {
        AdAnalyticsLogger analyticsLogger = ServiceLocator.getAnalyticsLogger();
        String str = owner.zoneId;
        analyticsLogger.reportAdnError(5, 4, str, true, 200, 0, "");
        owner.callback.onShown();
        owner.callback.onDisplayed(null);
    }

    @Override // com.applovin.sdk.AppLovinAdDisplayListener
    public final void adHidden(AppLovinAd appLovinAd) {
        owner.callback.onHidden();
    }
}
