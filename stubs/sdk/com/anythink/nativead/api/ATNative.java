// Stand-in for the TopOn (AnyThink) SDK (not served by the registry): loads one placeholder native ad.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import stubs.ads.StubAds;

public final class ATNative {
    private final ATAdInfo info = new ATAdInfo();
    private ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void setAdListener(ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public void makeAdRequest() {
        StubAds.load(() -> {
            nativeAd = new NativeAd(info);
            if (listener != null) {
                listener.onNativeAdLoaded();
            }
        }, () -> {
            if (listener != null) {
                listener.onNativeAdLoadFail(new AdError("4001", "No fill"));
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(nativeAd != null, nativeAd != null ? info : null);
    }

    public NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        return ad;
    }
}
