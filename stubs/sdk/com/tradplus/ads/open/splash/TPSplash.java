// Stand-in for the TradPlus SDK (not served by the registry): a placeholder splash ad; it opens the shared placeholder screen over the given container.
package com.tradplus.ads.open.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

import stubs.ads.StubAds;

public final class TPSplash {
    private final TPAdInfo info = new TPAdInfo();
    private SplashAdListener listener;
    private boolean ready;

    public TPSplash(Context context, String adUnitId) {
    }

    public void setAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(ViewGroup container) {
        StubAds.load(() -> {
            ready = true;
            listener.onAdLoaded(info, null);
        }, () -> listener.onAdLoadFailed(new TPAdError(12, "No fill")));
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(ViewGroup container, String sceneId) {
        ready = false;
        StubAds.show(container.getContext(), new StubAds.Events() {
            @Override
            public void shown() {
                listener.onAdImpression(info);
            }

            @Override
            public void clicked() {
                listener.onAdClicked(info);
            }

            @Override
            public void closed() {
                listener.onAdClosed(info);
            }
        });
    }

    public void onDestroy() {
        ready = false;
    }
}
