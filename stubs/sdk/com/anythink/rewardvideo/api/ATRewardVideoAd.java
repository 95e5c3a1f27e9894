// Stand-in for the TopOn (AnyThink) SDK (not served by the registry): a placeholder rewarded ad; Close on the placeholder screen earns the reward.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;

import stubs.ads.StubAds;

public final class ATRewardVideoAd {
    private final ATAdInfo info = new ATAdInfo();
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setAdRevenueListener(ATAdRevenueListener listener) {
    }

    public void load() {
        StubAds.load(() -> {
            ready = true;
            listener.onRewardedVideoAdLoaded();
        }, () -> listener.onRewardedVideoAdFailed(new AdError("4001", "No fill")));
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ready, ready ? info : null);
    }

    public void show(Activity activity, ATShowConfig config) {
        ready = false;
        StubAds.show(activity, new StubAds.Events() {
            @Override
            public void shown() {
                listener.onRewardedVideoAdPlayStart(info);
            }

            @Override
            public void clicked() {
                listener.onRewardedVideoAdPlayClicked(info);
            }

            @Override
            public void reward() {
                listener.onRewardedVideoAdPlayEnd(info);
                listener.onReward(info);
            }

            @Override
            public void closed() {
                listener.onRewardedVideoAdClosed(info);
            }
        });
    }
}
