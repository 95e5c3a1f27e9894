// Stand-in for the TopOn (AnyThink) SDK (not served by the registry): a banner view that loads a solid placeholder.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

import stubs.ads.StubAds;

public final class ATBannerView extends FrameLayout {
    private final ATAdInfo info = new ATAdInfo();
    private ATBannerListener listener;
    private boolean ready;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setAdRevenueListener(ATAdRevenueListener listener) {
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void loadAd() {
        StubAds.load(() -> {
            removeAllViews();
            addView(StubAds.view(getContext(), new StubAds.Events() {
                @Override
                public void shown() {
                    listener.onBannerShow(info);
                }

                @Override
                public void clicked() {
                    listener.onBannerClicked(info);
                }
            }), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ready = true;
            listener.onBannerLoaded();
        }, () -> listener.onBannerFailed(new AdError("4001", "No fill")));
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ready, ready ? info : null);
    }

    public void destroy() {
        removeAllViews();
    }
}
