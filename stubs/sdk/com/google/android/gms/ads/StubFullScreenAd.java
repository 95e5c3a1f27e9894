// Stand-in for the Google Mobile Ads API (not served by the registry): the common part of the placeholder full-screen ads, shown on the shared placeholder screen.
package com.google.android.gms.ads;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardItem;

import stubs.ads.StubAds;

public abstract class StubFullScreenAd {
    /** The reward of every placeholder rewarded ad: amount 1, no type. */
    private static final RewardItem REWARD = new RewardItem() {
        @Override
        public int getAmount() {
            return 1;
        }

        @Override
        public String getType() {
            return "";
        }
    };

    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;

    protected StubFullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    /** Shows the placeholder screen; Close earns the reward when a reward listener is given. */
    protected void showPlaceholder(Activity activity, OnUserEarnedRewardListener rewardListener) {
        StubAds.show(activity, new StubAds.Events() {
            @Override
            public void shown() {
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdShowedFullScreenContent();
                    fullScreenContentCallback.onAdImpression();
                }
                // As the network does on an impression: the ad's revenue, here a thousandth of a dollar.
                if (onPaidEventListener != null) {
                    onPaidEventListener.onPaidEvent(new AdValue(AdValue.PrecisionType.PRECISE, "USD", 1000L));
                }
            }

            @Override
            public void clicked() {
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdClicked();
                }
            }

            @Override
            public void reward() {
                if (rewardListener != null) {
                    rewardListener.onUserEarnedReward(REWARD);
                }
            }

            @Override
            public void closed() {
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
