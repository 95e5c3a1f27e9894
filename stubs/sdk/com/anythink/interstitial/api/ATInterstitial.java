// Stand-in for the TopOn (AnyThink) SDK (not served by the registry): a placeholder interstitial shown on the shared placeholder screen.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;

import stubs.ads.StubAds;

public final class ATInterstitial {
    private final ATAdInfo info = new ATAdInfo();
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void setAdRevenueListener(ATAdRevenueListener listener) {
    }

    public void load() {
        StubAds.load(() -> {
            ready = true;
            listener.onInterstitialAdLoaded();
        }, () -> listener.onInterstitialAdLoadFail(new AdError("4001", "No fill")));
    }

    public boolean isAdReady() {
        return ready;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ready, ready ? info : null);
    }

    public void show(Activity activity, ATShowConfig config) {
        ready = false;
        StubAds.show(activity, new StubAds.Events() {
            @Override
            public void shown() {
                listener.onInterstitialAdShow(info);
            }

            @Override
            public void clicked() {
                listener.onInterstitialAdClicked(info);
            }

            @Override
            public void closed() {
                listener.onInterstitialAdClose(info);
            }
        });
    }
}
