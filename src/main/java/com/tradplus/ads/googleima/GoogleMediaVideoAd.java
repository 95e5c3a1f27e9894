/*
 * Wraps an IMA AdsManager, AdsLoader and AdDisplayContainer as a TPBaseAd so the TradPlus side can
 * drive playback and viewability. start, pause and resume are forwarded to the AdsManager only
 * while it is non-null. clean destroys the manager, releases the loader and nulls both fields, so
 * any later playback call becomes a no-op. Friendly obstructions are registered on, and cleared
 * from, the display container given at construction. The player object is handed back unchanged
 * through getTPAdVideoPlayer.
 */
package com.tradplus.ads.googleima;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.FriendlyObstruction;
import com.google.ads.interactivemedia.v3.api.FriendlyObstructionPurpose;
import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;
import com.tradplus.ads.base.bean.TPBaseAd;

import java.util.ArrayList;
import java.util.List;

public class GoogleMediaVideoAd extends TPBaseAd {
    private static final String TAG = "GoogleMediaVideo";
    private AdsManager mAdsManager;
    private AdsLoader adsLoader;
    private AdDisplayContainer adDisplayContainer;
    /**
     * Kept as a plain Object and never inspected here; getTPAdVideoPlayer returns exactly what the
     * constructor received.
     */
    private Object tpVideoAdPlayer;

    public GoogleMediaVideoAd(AdsManager adsManager, AdsLoader adsLoader, AdDisplayContainer adDisplayContainer, Object tpVideoAdPlayer) {
        this.mAdsManager = adsManager;
        this.adsLoader = adsLoader;
        this.adDisplayContainer = adDisplayContainer;
        this.tpVideoAdPlayer = tpVideoAdPlayer;
    }

    @Override
    public void clean() {
        if (mAdsManager != null) {
            mAdsManager.destroy();
            mAdsManager = null;
        }

        if (adsLoader != null) {
            adsLoader.removeAdsLoadedListener(null);
            adsLoader.removeAdErrorListener(null);
            adsLoader.release();
            adsLoader = null;
        }
    }

    @Override
    public ViewGroup getCustomAdContainer() {
        return null;
    }

    @Override
    public int getNativeAdType() {
        return 0;
    }

    @Override
    public Object getNetworkObj() {
        // Returns the live AdsManager, or null once clean has run.
        return mAdsManager;
    }

    @Override
    public View getRenderView() {
        return null;
    }

    @Override
    public List<View> getMediaViews() {
        return null;
    }

    @Override
    public TPNativeAdView getTPNativeView() {
        return null;
    }

    @Override
    public Object getTPAdVideoPlayer() {
        Log.i(TAG, "getTPAdVideoPlayer: "+tpVideoAdPlayer);
        return tpVideoAdPlayer;
    }

    @Override
    public void registerClickView(ViewGroup viewGroup, ArrayList<View> arrayList) {

    }

    @Override
    public void resume() {
        if (mAdsManager != null) {
            Log.i(TAG, "AdsManager resume 继续播放: ");
            mAdsManager.resume();
        }
    }

    @Override
    public void pause() {
        if (mAdsManager != null) {
            Log.i(TAG, "AdsManager pause 暂停: ");
            mAdsManager.pause();
        }
    }

    @Override
    public void start () {
        if (mAdsManager != null) {
            Log.i(TAG, "AdsManager start 播放 mAdsManager: "+mAdsManager);
            mAdsManager.start();
        }
    }

    @Override
    public void registerFriendlyObstruction(View obstruction, int obType, String detailedReason) {
        // Maps the numeric type to an IMA purpose: 0 gives VIDEO_CONTROLS, 1 gives CLOSE_AD and 2
        // gives NOT_VISIBLE. Any other value, such as -1 or 5, keeps the OTHER default.
        FriendlyObstructionPurpose purpose = FriendlyObstructionPurpose.OTHER;
        if (obType == 0){
            purpose = FriendlyObstructionPurpose.VIDEO_CONTROLS;
        }else if (obType == 1){
            purpose = FriendlyObstructionPurpose.CLOSE_AD;
        }else if (obType == 2){
            purpose = FriendlyObstructionPurpose.NOT_VISIBLE;
        }
        // purpose is reassigned above, so it is not effectively final and the anonymous class
        // below cannot capture it. This final copy is what the class captures instead.
        FriendlyObstructionPurpose friendlyObstructionPurpose = purpose;
        // The anonymous obstruction returns the captured view, purpose and reason unchanged each
        // time IMA queries it.
        FriendlyObstruction friendlyObstruction = new FriendlyObstruction(){

            @Override
            public View getView() {
                return obstruction;
            }

            @Override
            public FriendlyObstructionPurpose getPurpose() {
                return friendlyObstructionPurpose;
            }

            @Nullable
            @Override
            public String getDetailedReason() {
                return detailedReason;
            }
        };
        // Without a container the obstruction is only logged and then dropped, so nothing is
        // registered.
        if (adDisplayContainer!=null){
            Log.i(TAG, "registerFriendlyObstruction: ");
            adDisplayContainer.registerFriendlyObstruction(friendlyObstruction);
        }else {
            Log.i(TAG, "adDisplayContainer == null, register failed");
        }

    }


    @Override
    public void unregisterAllFriendlyObstructions() {
        if (adDisplayContainer!=null){
            Log.i(TAG, "unregisterAllFriendlyObstructions: ");
            adDisplayContainer.unregisterAllFriendlyObstructions();
        }
    }
}
