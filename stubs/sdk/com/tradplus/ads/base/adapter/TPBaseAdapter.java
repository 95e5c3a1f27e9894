// Stand-in for the TradPlus SDK core (not served by the registry): the base of network adapters (the stand-in core loads no adapters; they only compile against it).
package com.tradplus.ads.base.adapter;

import android.content.Context;

import java.util.Map;

public abstract class TPBaseAdapter {
    protected TPLoadAdapterListener mLoadAdapterListener;
    protected TPShowAdapterListener mShowListener;

    public abstract void loadCustomAd(Context context, Map<String, Object> localExtras, Map<String, String> serverExtras);

    public abstract void clean();

    public abstract String getNetworkName();

    public abstract String getNetworkVersion();

    public void getBiddingToken(Context context, Map<String, String> serverExtras, Map<String, Object> localExtras,
            OnS2STokenListener listener) {
    }

    public void getC2SBidding(Context context, Map<String, Object> localExtras, Map<String, String> serverExtras,
            OnC2STokenListener listener) {
    }

    public void setLossNotifications(String token, String winUrl, String tag) {
    }

    public void setNetworkObjectAd(Object networkObject) {
    }

    public void setNetworkhashMap(Map<String, Object> networkMap) {
    }

    public interface OnS2STokenListener {
        void onTokenResult(String token, Map<String, Object> extras);
    }

    public interface OnC2STokenListener {
        void onC2SBiddingResult(Map<String, Object> extras);

        void onC2SBiddingFailed(String code, String message);
    }
}
