// Stand-in for the TradPlus SDK (not served by the registry): a banner view that loads a solid placeholder.
package com.tradplus.ads.open.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

import stubs.ads.StubAds;

public final class TPBanner extends FrameLayout {
    private final TPAdInfo info = new TPAdInfo();
    private BannerAdListener listener;

    public TPBanner(Context context) {
        super(context);
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, String sceneId) {
        StubAds.load(() -> {
            listener.onAdLoaded(info);
            removeAllViews();
            addView(StubAds.view(getContext(), new StubAds.Events() {
                @Override
                public void shown() {
                    listener.onAdImpression(info);
                }

                @Override
                public void clicked() {
                    listener.onAdClicked(info);
                }
            }), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }, () -> listener.onAdLoadFailed(new TPAdError(12, "No fill")));
    }

    public void onDestroy() {
        removeAllViews();
    }
}
