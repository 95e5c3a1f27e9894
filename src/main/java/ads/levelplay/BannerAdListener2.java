/*
 * Forwards LevelPlay banner view callbacks to the reporter of the BannerAdapter it was built with.
 * Load and display failures go out under the fixed code -102018, with the SDK's own error code and
 * message. A display becomes a shown event followed by an impression.
 */
package ads.levelplay;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

import adcore.AdBase;

public final class BannerAdListener2 implements LevelPlayBannerAdViewListener {
    public final BannerAdapter adapter;
    /**
     * Per-listener click counter: onAdClicked reports the current value and then increments it, so
     * the first click reports 0.
     */
    public int clickCount;

    public BannerAdListener2(BannerAdapter adapter, String placement) {
        this.adapter = adapter;
    }

    @Override
    public void onAdDisplayed(LevelPlayAdInfo adInfo) {
        LevelPlayBannerAdViewListener.super.onAdDisplayed(adInfo);
        this.adapter.reporter.onShown();
        this.adapter.reporter.onImpression(null);
    }

    @Override
    public void onAdLoadFailed(LevelPlayAdError error) {
        AdBase target = this.adapter;
        // A null error still produces a report, with sub-code 0 and a null message.
        int i = error != null ? error.getErrorCode() : 0;
        String string = error != null ? error.getErrorMessage() : null;
        target.reporter.onLoadFailed(-102018, i, string);
    }

    @Override
    public void onAdLoaded(LevelPlayAdInfo adInfo) {
        this.adapter.reporter.onLoaded();
    }

    @Override
    public void onAdClicked(LevelPlayAdInfo adInfo) {
        LevelPlayBannerAdViewListener.super.onAdClicked(adInfo);
        AdBase target = this.adapter;
        int i = this.clickCount;
        this.clickCount = i + 1;
        target.reporter.onClicked(i);
    }

    @Override
    public void onAdDisplayFailed(LevelPlayAdInfo adInfo, LevelPlayAdError error) {
        LevelPlayBannerAdViewListener.super.onAdDisplayFailed(adInfo, error);
        AdBase target = this.adapter;
        int subCode = error.getErrorCode();
        String errorMessage = error.getErrorMessage();
        target.reporter.onDisplayFailed(-102018, subCode, errorMessage);
    }
}
