// Stand-in for the TopOn (AnyThink) SDK (not served by the registry): a placeholder splash ad shown on the shared placeholder screen.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;

import stubs.ads.StubAds;

public final class ATSplashAd {
    private final ATAdInfo info = new ATAdInfo();
    private final ATSplashAdEZListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdEZListener listener, int fetchAdTimeout) {
        this.listener = listener;
    }

    public void setAdRevenueListener(ATAdRevenueListener listener) {
    }

    public void loadAd() {
        StubAds.load(() -> {
            ready = true;
            listener.onAdLoaded();
        }, () -> listener.onNoAdError(new AdError("4001", "No fill")));
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ready, ready ? info : null);
    }

    public void show(Activity activity, ViewGroup container, ATSplashSkipInfo skipInfo, ATShowConfig config) {
        ready = false;
        StubAds.show(activity, new StubAds.Events() {
            @Override
            public void shown() {
                listener.onAdShow(info);
            }

            @Override
            public void clicked() {
                listener.onAdClick(info);
            }

            @Override
            public void closed() {
                listener.onAdDismiss(info, null);
            }
        });
    }
}
