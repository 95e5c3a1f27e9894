// Stand-in for Unity Ads (not served by the registry): a banner view that loads a solid placeholder.
package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.FrameLayout;

import stubs.ads.StubAds;

public final class BannerView extends FrameLayout {
    private IListener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        StubAds.load(() -> {
            removeAllViews();
            addView(StubAds.view(getContext(), new StubAds.Events() {
                @Override
                public void shown() {
                    listener.onBannerShown(BannerView.this);
                }

                @Override
                public void clicked() {
                    listener.onBannerClick(BannerView.this);
                }
            }), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onBannerLoaded(this);
        }, () -> listener.onBannerFailedToLoad(this, new BannerErrorInfo("No fill", BannerErrorCode.NO_FILL)));
    }

    public void destroy() {
        removeAllViews();
    }

    public interface IListener {
        void onBannerLoaded(BannerView view);

        void onBannerShown(BannerView view);

        void onBannerClick(BannerView view);

        void onBannerFailedToLoad(BannerView view, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView view);
    }
}
