// Stand-in for the Google Mobile Ads API (not served by the registry): a banner view that loads a solid placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import stubs.ads.StubAds;

public class BaseAdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener = new AdListener() { };
    private ResponseInfo responseInfo;

    BaseAdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        StubAds.load(() -> {
            removeAllViews();
            addView(StubAds.view(getContext(), new StubAds.Events() {
                @Override
                public void shown() {
                    adListener.onAdImpression();
                }

                @Override
                public void clicked() {
                    adListener.onAdClicked();
                }
            }), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            responseInfo = new ResponseInfo();
            adListener.onAdLoaded();
        }, () -> adListener.onAdFailedToLoad(new LoadAdError(3, "No fill.")));
    }

    public void destroy() {
        removeAllViews();
    }
}
