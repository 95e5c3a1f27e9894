/*
 * Forwards each AppLovin click on the banner to the owner's callback with the number of earlier
 * clicks. The first click reports 0, the second 1, and so on. The count belongs to this instance,
 * and BannerLoaderCoroutine creates a new one for each view.
 */
package app.rewarded;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

import formats.AdEventReporter;

public final class BannerClickListener implements AppLovinAdClickListener {
    public final BannerAdapter owner;
    public int clickCount;

    public BannerClickListener(BannerAdapter bannerAdapter) {
        owner = bannerAdapter;
    }

    @Override 
    public final void adClicked(AppLovinAd appLovinAd) {
        AdEventReporter reporter = owner;
        int i = clickCount;
        reporter.callback.onClicked(i);
        clickCount++;
    }
}
