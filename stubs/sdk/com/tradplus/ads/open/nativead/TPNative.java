// Stand-in for the TradPlus SDK (not served by the registry): a placeholder native ad, shown as a solid view saying "Ad".
package com.tradplus.ads.open.nativead;

import android.content.Context;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

import stubs.ads.StubAds;

public final class TPNative {
    private final TPAdInfo info = new TPAdInfo();
    private NativeAdListener listener;
    private boolean ready;

    public TPNative(Context context, String adUnitId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StubAds.load(() -> {
            ready = true;
            listener.onAdLoaded(info, null);
        }, () -> listener.onAdLoadFailed(new TPAdError(12, "No fill")));
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(ViewGroup container, int layoutId, String sceneId) {
        container.addView(StubAds.view(container.getContext(), new StubAds.Events() {
            @Override
            public void shown() {
                listener.onAdImpression(info);
            }

            @Override
            public void clicked() {
                listener.onAdClicked(info);
            }
        }));
    }

    public void onDestroy() {
        ready = false;
    }
}
