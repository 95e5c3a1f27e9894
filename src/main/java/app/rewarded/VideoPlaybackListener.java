/*
 * Accepts AppLovin video playback start and end events and ignores both, including the numeric and
 * boolean values passed when playback ends.
 */
package app.rewarded;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public final class VideoPlaybackListener implements AppLovinAdVideoPlaybackListener {

    @Override // com.applovin.sdk.AppLovinAdVideoPlaybackListener
    public final void videoPlaybackBegan(AppLovinAd appLovinAd)
    {
    }

    @Override // com.applovin.sdk.AppLovinAdVideoPlaybackListener
    public final void videoPlaybackEnded(AppLovinAd appLovinAd, double d, boolean flag)
    {
    }
}
