// Stand-in for the TopOn (AnyThink) SDK (not served by the registry): a placeholder native ad rendered as a solid view saying "Ad".
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;

import stubs.ads.StubAds;

public final class NativeAd {
    private final ATAdInfo info;
    private ATNativeEventExListener eventListener;

    NativeAd(ATAdInfo info) {
        this.info = info;
    }

    public void setAdRevenueListener(ATAdRevenueListener listener) {
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        this.eventListener = listener;
    }

    public boolean isNativeExpress() {
        return true;
    }

    public ATNativeMaterial getAdMaterial() {
        return new ATNativeMaterial();
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        view.removeAllViews();
        view.addView(StubAds.view(view.getContext(), new StubAds.Events() {
            @Override
            public void shown() {
                if (eventListener != null) {
                    eventListener.onAdImpressed(view, info);
                }
            }

            @Override
            public void clicked() {
                if (eventListener != null) {
                    eventListener.onAdClicked(view, info);
                }
            }
        }), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void prepare(ATNativeAdView view, ATNativePrepareInfo prepareInfo) {
    }

    public void destory() {
        eventListener = null;
    }
}
