package app.rewarded;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

import formats.AdEventReporter;

/**
 * Click listener which increments click count as per
 * click occurrence event on Applovin's ad
 */
public final class InterstitialClickListener implements AppLovinAdClickListener {

    public int clickCount;

    public final InterstitialAdapter owner;

    public InterstitialClickListener(InterstitialAdapter interstitialAdapter) {
        owner = interstitialAdapter;
    }

    /**
     * Sends the count of earlier clicks, then increments, so the first click reports 0. showAd
     * makes a new listener each time, so counts restart on every show.
     */
    @Override
    public final void adClicked(AppLovinAd ad) {
        AdEventReporter reporter = owner;
        int nextCount = clickCount;
        reporter.callback.onClicked(nextCount);
        clickCount++;
    }
}
