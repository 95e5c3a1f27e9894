// Stand-in for the TradPlus SDK (not served by the registry): a placeholder interstitial shown on the shared placeholder screen.
package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.content.Context;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

import stubs.ads.StubAds;

public final class TPInterstitial {
    private final TPAdInfo info = new TPAdInfo();
    private InterstitialAdListener listener;
    private boolean ready;

    public TPInterstitial(Context context, String adUnitId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StubAds.load(() -> {
            ready = true;
            listener.onAdLoaded(info);
        }, () -> listener.onAdFailed(new TPAdError(12, "No fill")));
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(Activity activity, String sceneId) {
        ready = false;
        StubAds.show(activity, new StubAds.Events() {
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
