// Stand-in for the Kwai Ads SDK (not served by the registry): a placeholder rewarded ad; Close on the placeholder screen earns the reward.
package com.kwai.network.sdk.loader.business.reward.data;

import android.app.Activity;

import com.kwai.network.sdk.loader.business.reward.interf.IKwaiRewardAdListener;
import com.kwai.network.sdk.loader.common.full.KwaiFullScreenAd;
import com.kwai.network.sdk.loader.common.interf.IKwaiBidController;

import stubs.ads.StubAds;

public final class KwaiRewardAd implements KwaiFullScreenAd {
    private final IKwaiRewardAdListener listener;
    private boolean ready = true;

    public KwaiRewardAd(IKwaiRewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    public IKwaiBidController getBidController() {
        return new IKwaiBidController() {
            @Override
            public void sendBidWin(String price) {
            }

            @Override
            public void sendBidLose(String lossCode, String winPrice) {
            }
        };
    }

    @Override
    public String getPrice() {
        return "";
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        StubAds.show(activity, new StubAds.Events() {
            @Override
            public void shown() {
                listener.onAdShow();
            }

            @Override
            public void clicked() {
                listener.onAdClick();
            }

            @Override
            public void reward() {
                listener.onRewardEarned();
                listener.onAdPlayComplete();
            }

            @Override
            public void closed() {
                listener.onAdClose();
            }
        });
    }
}
