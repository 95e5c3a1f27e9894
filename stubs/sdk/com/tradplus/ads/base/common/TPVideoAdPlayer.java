// Stand-in for the TradPlus SDK core (not served by the registry): the video player an adapter drives.
package com.tradplus.ads.base.common;

import com.tradplus.ads.base.bean.TPAdMediaInfo;

public interface TPVideoAdPlayer {
    void loadAd(TPAdMediaInfo mediaInfo, Object adPodInfo);

    void playAd(TPAdMediaInfo mediaInfo);

    void pauseAd(TPAdMediaInfo mediaInfo);

    void stopAd(TPAdMediaInfo mediaInfo);

    void release();

    void addCallback(TPVideoAdPlayerCallback callback);

    void removeCallback(TPVideoAdPlayerCallback callback);

    interface TPVideoAdPlayerCallback {
        void onAdProgress(TPAdMediaInfo mediaInfo, TPVideoProgressUpdate progress);

        void onBuffering(TPAdMediaInfo mediaInfo);

        void onContentComplete();

        void onEnded(TPAdMediaInfo mediaInfo);

        void onError(TPAdMediaInfo mediaInfo);

        void onLoaded(TPAdMediaInfo mediaInfo);

        void onPause(TPAdMediaInfo mediaInfo);

        void onPlay(TPAdMediaInfo mediaInfo);

        void onResume(TPAdMediaInfo mediaInfo);

        void onVolumeChanged(TPAdMediaInfo mediaInfo, int volume);
    }
}
