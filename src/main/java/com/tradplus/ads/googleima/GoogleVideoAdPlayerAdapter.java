/*
 * Adapts a TradPlus TPVideoAdPlayer to the IMA VideoAdPlayer interface in both directions. IMA
 * requests (load, play, pause and stop) are turned into TPAdMediaInfo objects and forwarded to the
 * player. Player events come back through one shared TP callback, are turned back into AdMediaInfo
 * and are fanned out to every registered IMA callback. Two hash-keyed maps, filled in loadAd, link
 * each AdMediaInfo to its TPAdMediaInfo. loadAd must therefore run for a media item before play,
 * pause, stop or any per-item event for it has any effect.
 */
package com.tradplus.ads.googleima;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.base.bean.TPAdMediaInfo;
import com.tradplus.ads.base.common.TPVideoAdPlayer;
import com.tradplus.ads.base.common.TPVideoProgressUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleVideoAdPlayerAdapter implements VideoAdPlayer {
    private final String TAG = "GoogleVideoAdPlayer";
    /**
     * IMA listeners, notified in insertion order. The list allows duplicates, so a callback added
     * twice receives each event twice.
     */
    private final List<VideoAdPlayerCallback> adCallbacks = new ArrayList<>();
    private boolean isGoogleVideoAdPlayerAdapter;
    /**
     * Keyed by the decimal string of a TPAdMediaInfo hashCode, for example hashCode 12345 gives
     * key "12345". The value is the IMA AdMediaInfo it was created from, which lets player events
     * be mapped back to IMA objects.
     */
    private Map<String, AdMediaInfo> adMediaInfoMap = new HashMap<>();
    /**
     * The reverse direction: keyed by the AdMediaInfo hashCode string, holding the TPAdMediaInfo
     * built for it. Entries are only ever added, never removed, in this class.
     */
    private Map<String, TPAdMediaInfo> imaInfoMap = new HashMap<>();
    private TPVideoAdPlayer tpVideoAdPlayer;
    /**
     * One callback instance is shared with the player. Each per-item handler resolves the
     * AdMediaInfo through adMediaInfoMap. It drops the event when the TP info is null, when its
     * URL is empty, or when loadAd never mapped it.
     */
    private TPVideoAdPlayer.TPVideoAdPlayerCallback tpVideoAdPlayerCallback = new TPVideoAdPlayer.TPVideoAdPlayerCallback() {
        @Override
        public void onAdProgress(TPAdMediaInfo tpAdMediaInfo, TPVideoProgressUpdate tpVideoProgressUpdate) {
            for (VideoAdPlayerCallback cb : adCallbacks) {
                // Unlike the other handlers, progress does not check the URL. It does need a
                // non-null progress update, whose current time and duration in milliseconds are
                // copied into a new IMA VideoProgressUpdate.
                if (tpAdMediaInfo!=null){
                    Object adMediaInfo = adMediaInfoMap.get(tpAdMediaInfo.hashCode() + "");
                    if (adMediaInfo!=null && adMediaInfo instanceof AdMediaInfo){
                        if (tpVideoProgressUpdate!=null){
                            cb.onAdProgress((AdMediaInfo) adMediaInfo, new VideoProgressUpdate(tpVideoProgressUpdate.getCurrentTimeMs(),tpVideoProgressUpdate.getDurationMs()));
                        }
                    }
                }
            }
        }

        @Override
        public void onBuffering(TPAdMediaInfo tpAdMediaInfo) {
            for (VideoAdPlayerCallback cb : adCallbacks) {
                if (tpAdMediaInfo!=null && !TextUtils.isEmpty(tpAdMediaInfo.getUrl())){
                    Object adMediaInfo = adMediaInfoMap.get(tpAdMediaInfo.hashCode() + "");
                    if (adMediaInfo!=null && adMediaInfo instanceof AdMediaInfo){
                        cb.onBuffering((AdMediaInfo) adMediaInfo);
                    }
                }
            }
        }

        @Override
        public void onContentComplete() {
            Log.i(TAG, "onContentComplete: ");
            for (VideoAdPlayerCallback cb : adCallbacks) {
                cb.onContentComplete();
            }
        }

        @Override
        public void onEnded(TPAdMediaInfo tpAdMediaInfo) {
            Log.i(TAG, "onEnded: ");
            for (VideoAdPlayerCallback cb : adCallbacks) {
                if (tpAdMediaInfo!=null && !TextUtils.isEmpty(tpAdMediaInfo.getUrl())){
                    Object adMediaInfo = adMediaInfoMap.get(tpAdMediaInfo.hashCode() + "");
                    if (adMediaInfo!=null && adMediaInfo instanceof AdMediaInfo){
                        cb.onEnded((AdMediaInfo) adMediaInfo);
                    }
                }
            }
        }

        @Override
        public void onError(TPAdMediaInfo tpAdMediaInfo) {
            Log.i(TAG, "onError: ");
            for (VideoAdPlayerCallback cb : adCallbacks) {
                if (tpAdMediaInfo!=null && !TextUtils.isEmpty(tpAdMediaInfo.getUrl())){
                    Object adMediaInfo = adMediaInfoMap.get(tpAdMediaInfo.hashCode() + "");
                    if (adMediaInfo!=null && adMediaInfo instanceof AdMediaInfo){
                        cb.onError((AdMediaInfo) adMediaInfo);
                    }
                }
            }
        }

        @Override
        public void onLoaded(TPAdMediaInfo tpAdMediaInfo) {
            Log.e(TAG, "onLoaded tpAdMediaInfo: "+tpAdMediaInfo);
            for (VideoAdPlayerCallback cb : adCallbacks) {
                if (tpAdMediaInfo!=null && !TextUtils.isEmpty(tpAdMediaInfo.getUrl())){
                    Object adMediaInfo = adMediaInfoMap.get(tpAdMediaInfo.hashCode() + "");
                    if (adMediaInfo!=null && adMediaInfo instanceof AdMediaInfo){
                        cb.onLoaded((AdMediaInfo) adMediaInfo);
                    }
                }
            }
        }

        @Override
        public void onPause(TPAdMediaInfo tpAdMediaInfo) {
            for (VideoAdPlayerCallback cb : adCallbacks) {
                if (tpAdMediaInfo!=null && !TextUtils.isEmpty(tpAdMediaInfo.getUrl())){
                    Object adMediaInfo = adMediaInfoMap.get(tpAdMediaInfo.hashCode() + "");
                    if (adMediaInfo!=null && adMediaInfo instanceof AdMediaInfo){
                        cb.onPause((AdMediaInfo) adMediaInfo);
                    }
                }
            }
        }

        @Override
        public void onPlay(TPAdMediaInfo tpAdMediaInfo) {
            for (VideoAdPlayerCallback cb : adCallbacks) {
                if (tpAdMediaInfo!=null && !TextUtils.isEmpty(tpAdMediaInfo.getUrl())){
                    Object adMediaInfo = adMediaInfoMap.get(tpAdMediaInfo.hashCode() + "");
                    if (adMediaInfo!=null && adMediaInfo instanceof AdMediaInfo){
                        cb.onPlay((AdMediaInfo) adMediaInfo);
                    }
                }
            }
        }

        @Override
        public void onResume(TPAdMediaInfo tpAdMediaInfo) {
            for (VideoAdPlayerCallback cb : adCallbacks) {
                if (tpAdMediaInfo!=null && !TextUtils.isEmpty(tpAdMediaInfo.getUrl())){
                    Object adMediaInfo = adMediaInfoMap.get(tpAdMediaInfo.hashCode() + "");
                    if (adMediaInfo!=null && adMediaInfo instanceof AdMediaInfo){
                        cb.onResume((AdMediaInfo) adMediaInfo);
                    }
                }
            }
        }

        @Override
        public void onVolumeChanged(TPAdMediaInfo tpAdMediaInfo, int i) {
            for (VideoAdPlayerCallback cb : adCallbacks) {
                if (tpAdMediaInfo!=null && !TextUtils.isEmpty(tpAdMediaInfo.getUrl())){
                    Object adMediaInfo = adMediaInfoMap.get(tpAdMediaInfo.hashCode() + "");
                    if (adMediaInfo!=null && adMediaInfo instanceof AdMediaInfo){
                        cb.onVolumeChanged((AdMediaInfo) adMediaInfo, i);
                    }
                }
            }
        }
    };

    public GoogleVideoAdPlayerAdapter(TPVideoAdPlayer videoPlayer) {
        tpVideoAdPlayer = videoPlayer;
    }

    /**
     * Returns null for a null argument or when loadAd never stored this item.
     */
    private TPAdMediaInfo getTPAdMediaInfoByImaInfo(AdMediaInfo adMediaInfo) {
        if (adMediaInfo==null){
            return null;
        }
        String key = adMediaInfo.hashCode() + "";
        if (TextUtils.isEmpty(key)){
            return null;
        }
        return imaInfoMap.get(key);
    }

    @Override
    public void addCallback(VideoAdPlayerCallback vcb) {
        Log.i(TAG, "addcallback: ");
        if (vcb!=null){
            adCallbacks.add(vcb);
        }
        if (tpVideoAdPlayerCallback!=null){
            tpVideoAdPlayer.addCallback(tpVideoAdPlayerCallback);
        }
    }

    @Override
    public VideoProgressUpdate getAdProgress() {
        return null;
    }

    @Override
    public int getVolume() {
        Log.i(TAG, "getVolume: ");
        Context context = GlobalTradPlus.getInstance().getContext();
        if (context==null){
            return 0;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager!=null){
            double currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            double maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if (maxVolume <= 0){
                return 0;
            }
            int volume = (int)((currentVolume / maxVolume) * 100);
            return volume;
        }
        return 0;
    }

    @Override
    public void loadAd(AdMediaInfo adMediaInfo, AdPodInfo adPodInfo) {
        Log.i(TAG, "loadAd: "+adMediaInfo);
        if (adMediaInfo!=null){
            String adUrl = adMediaInfo.getUrl();
            if (!TextUtils.isEmpty(adUrl)){
                TPAdMediaInfo tpAdMediaInfo = new TPAdMediaInfo(adUrl);
                adMediaInfoMap.put(tpAdMediaInfo.hashCode()+"",adMediaInfo);
                imaInfoMap.put(adMediaInfo.hashCode()+"",tpAdMediaInfo);
                Log.i("tpMediaInfo","tpAdMediaInfo.hashCode() = "+tpAdMediaInfo.hashCode());
                Log.i("tpMediaInfo","adMediaInfo = "+adMediaInfo.hashCode());
                tpVideoAdPlayer.loadAd(tpAdMediaInfo,adPodInfo);
            }
        }
    }

    @Override
    public void pauseAd(AdMediaInfo adMediaInfo) {
        Log.i(TAG, "pause: "+adMediaInfo);
        if (adMediaInfo!=null && !TextUtils.isEmpty(adMediaInfo.getUrl())){
            // The pause is forwarded only for an item that loadAd has mapped. Unknown items are
            // silently skipped.
            TPAdMediaInfo tpAdMediaInfo = getTPAdMediaInfoByImaInfo(adMediaInfo);
            if (tpAdMediaInfo != null) {
                tpVideoAdPlayer.pauseAd(tpAdMediaInfo);
            }
        }
    }

    @Override
    public void playAd(AdMediaInfo adMediaInfo) {
        if (adMediaInfo!=null && !TextUtils.isEmpty(adMediaInfo.getUrl())) {
            // Same lookup as pauseAd: play reaches the player only for an item that loadAd has
            // mapped.
            TPAdMediaInfo tpAdMediaInfo = getTPAdMediaInfoByImaInfo(adMediaInfo);
            if (tpAdMediaInfo != null) {
                tpVideoAdPlayer.playAd(tpAdMediaInfo);
            }
        }
    }

    @Override
    public void release() {
        Log.i(TAG, "release: ");
        // Only the player is released; the maps and the IMA callback list keep their contents.
        tpVideoAdPlayer.release();
    }

    @Override
    public void removeCallback(VideoAdPlayerCallback vcb) {
        Log.i(TAG, "removecallback: ");
        if (vcb!=null){
            adCallbacks.remove(vcb);
        }
        if (tpVideoAdPlayerCallback!=null){
            tpVideoAdPlayer.removeCallback(tpVideoAdPlayerCallback);
        }
    }

    @Override
    public void stopAd(AdMediaInfo adMediaInfo) {
        Log.i(TAG, "stopAd: ");
        if (adMediaInfo!=null && !TextUtils.isEmpty(adMediaInfo.getUrl())){
            // The stop is forwarded only for a mapped item. The mapping stays in both maps
            // afterwards.
            TPAdMediaInfo tpAdMediaInfo = getTPAdMediaInfoByImaInfo(adMediaInfo);
            if (tpAdMediaInfo != null) {
                tpVideoAdPlayer.stopAd(tpAdMediaInfo);
            }
        }
    }
}
