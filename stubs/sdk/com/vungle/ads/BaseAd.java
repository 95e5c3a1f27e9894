// Stand-in for the Vungle/Liftoff SDK (not served by the registry): a placeholder ad that loads at once, or fails with no fill when the switch is on.
package com.vungle.ads;

import android.content.Context;

import stubs.ads.StubAds;

public abstract class BaseAd {
    private BaseAdListener adListener;
    private boolean loaded;

    BaseAd(Context context, String placementId, AdConfig adConfig) {
    }

    public BaseAdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(BaseAdListener adListener) {
        this.adListener = adListener;
    }

    public boolean canPlayAd() {
        return loaded;
    }

    public void load() {
        StubAds.load(() -> {
            loaded = true;
            onLoaded();
            adListener.onAdLoaded(this);
        }, () -> adListener.onAdFailedToLoad(this, new VungleError(10001, "No fill")));
    }

    void onLoaded() {
    }

    StubAds.Events events() {
        return new StubAds.Events() {
            @Override
            public void shown() {
                adListener.onAdStart(BaseAd.this);
                adListener.onAdImpression(BaseAd.this);
            }

            @Override
            public void clicked() {
                adListener.onAdClicked(BaseAd.this);
            }

            @Override
            public void reward() {
                if (adListener instanceof RewardedAdListener) {
                    ((RewardedAdListener) adListener).onAdRewarded(BaseAd.this);
                }
            }

            @Override
            public void closed() {
                adListener.onAdEnd(BaseAd.this);
            }
        };
    }
}
