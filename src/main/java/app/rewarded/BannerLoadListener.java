/*
 * Turns AppLovin load results for the banner into owner callback calls. Success gives onLoaded.
 * Failure gives onError with code -102018, with the SDK's error code as the second argument.
 */
package app.rewarded;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

public final class BannerLoadListener implements AppLovinAdLoadListener {
    public final BannerAdapter owner;

    public BannerLoadListener(BannerAdapter bannerAdapter) {
        owner = bannerAdapter;
    }

    @Override // com.applovin.sdk.AppLovinAdLoadListener
    public final void adReceived(AppLovinAd appLovinAd) {
        owner.callback.onLoaded();
    }

    @Override // com.applovin.sdk.AppLovinAdLoadListener
    public final void failedToReceiveAd(int p0) {
        owner.callback.onError(-102018, p0, "");
    }
}
