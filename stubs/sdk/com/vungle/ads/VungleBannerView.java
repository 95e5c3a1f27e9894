// Stand-in for the Vungle/Liftoff SDK (not served by the registry): a banner view that loads a solid placeholder.
package com.vungle.ads;

import android.content.Context;
import android.widget.FrameLayout;

import stubs.ads.StubAds;

public final class VungleBannerView extends FrameLayout {
    private final BaseAd ad;

    public VungleBannerView(Context context, String placementId, VungleAdSize adSize) {
        super(context);
        ad = new BaseAd(context, placementId, new AdConfig()) {
            @Override
            void onLoaded() {
                removeAllViews();
                addView(StubAds.view(getContext(), events()),
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        };
    }

    public BannerAdListener getAdListener() {
        return (BannerAdListener) ad.getAdListener();
    }

    public void setAdListener(BannerAdListener adListener) {
        ad.setAdListener(adListener);
    }

    public void load() {
        ad.load();
    }

    public void finishAd() {
        removeAllViews();
    }
}
