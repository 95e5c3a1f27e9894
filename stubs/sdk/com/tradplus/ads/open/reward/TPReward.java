// Stand-in for the TradPlus SDK (not served by the registry): a placeholder rewarded ad; Close on the placeholder screen earns the reward.
package com.tradplus.ads.open.reward;

import android.app.Activity;
import android.content.Context;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

import stubs.ads.StubAds;

public final class TPReward {
    private final TPAdInfo info = new TPAdInfo();
    private RewardAdListener listener;
    private boolean ready;

    public TPReward(Context context, String adUnitId) {
    }

    public void setAdListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StubAds.load(() -> {
            ready = true;
            listener.onAdLoaded(info);
        }, () -> listener.onAdFailed(new TPAdError(12, "No fill")));
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(Activity activity, String sceneId) {
        ready = false;
        StubAds.show(activity, new StubAds.Events() {
            @Override
            public void shown() {
                listener.onAdImpression(info);
            }

            @Override
            public void clicked() {
                listener.onAdClicked(info);
            }

            @Override
            public void reward() {
                listener.onAdReward(info);
            }

            @Override
            public void closed() {
                listener.onAdClosed(info);
            }
        });
    }

    public void onDestroy() {
        ready = false;
    }
}
