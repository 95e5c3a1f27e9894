/*
 * Splash adapter for Maticoo that fails every load with a fixed configuration error, returns an
 * empty S2S bidding token, reports itself ready and does nothing on show or clean.
 */
package com.tradplus.ads.maticoo;

import android.content.Context;
import android.text.TextUtils;

import com.maticoo.sdk.core.MaticooAds;
import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.adapter.splash.TPSplashAdapter;
import com.tradplus.ads.base.common.TPError;

import java.util.Map;

public class MaticooSplash extends TPSplashAdapter {

    private static final String TAG = "MaticooSplash";

    private String mPlacementId;
    private String payload;
    private String mName;

    @Override
    public void loadCustomAd(Context context, Map<String, Object> localExtras, Map<String, String> serverExtras) {

        // Unlike the other Maticoo adapters there is no separate early return; a null listener
        // simply skips the report.
        if (mLoadAdapterListener != null) {
            TPError tpError = new TPError("Native Network or Custom Event adapter was configured incorrectly.");
            tpError.setErrorMessage("新版本三方还不支持该类型");
            mLoadAdapterListener.loadAdapterLoadFailed(tpError);
        }

    }

    @Override
    public void getBiddingToken(Context context, Map<String, String> serverExtras, Map<String, Object> localExtras, TPBaseAdapter.OnS2STokenListener listener) {
        if (listener != null) {
            // An empty token with a null second argument lets the token request complete at once.
            listener.onTokenResult("", null);
        }
    }

    @Override
    public boolean isReady() {
        // Always true, even though no ad is ever loaded.
        return true;
    }

    @Override
    public void showAd() {

    }

    @Override
    public void clean() {

    }

    @Override
    public String getNetworkName() {
        return TextUtils.isEmpty(mName) ? "zMaticoo" : mName;
    }

    @Override
    public String getNetworkVersion() {
        return MaticooAds.getSDKVersion();
    }

}
