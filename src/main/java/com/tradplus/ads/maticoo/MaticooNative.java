/*
 * Native ad adapter for Maticoo whose load always reports the same configuration error and whose
 * S2S token request always answers with an empty token, so neither path reaches the Maticoo SDK
 * beyond reading its version.
 */
package com.tradplus.ads.maticoo;

import android.content.Context;
import android.text.TextUtils;

import com.maticoo.sdk.core.MaticooAds;
import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.adapter.nativead.TPNativeAdapter;
import com.tradplus.ads.base.common.TPError;

import java.util.Map;

public class MaticooNative extends TPNativeAdapter {

    private static final String TAG = "MaticooNative";

    private String mPlacementId;
    private String mName;
    private int mIsTemplateRending;
    private boolean mNeedDownloadImg = false;
    private boolean isVideoMute = true;
    private String payload;

    @Override
    public void loadCustomAd(Context context, Map<String, Object> localExtras, Map<String, String> serverExtras) {

        // With no load listener the method returns silently; otherwise it always fails.
        if (mLoadAdapterListener == null) {
            return;
        }

        if (mLoadAdapterListener != null) {
            TPError tpError = new TPError("Native Network or Custom Event adapter was configured incorrectly.");
            tpError.setErrorMessage("新版本三方还不支持该类型");
            mLoadAdapterListener.loadAdapterLoadFailed(tpError);
        }

    }

    @Override
    public void getBiddingToken(Context context, Map<String, String> serverExtras, Map<String, Object> localExtras, TPBaseAdapter.OnS2STokenListener listener) {

        if (listener != null) {
            // Answers immediately with an empty token and a null second argument, letting the
            // bidding flow continue without a Maticoo token.
            listener.onTokenResult("", null);
        }
    }

    @Override
    public void clean() {

    }

    @Override
    public String getNetworkName() {
        // Uses zMaticoo when no name was stored.
        return TextUtils.isEmpty(mName) ? "zMaticoo" : mName;
    }

    @Override
    public String getNetworkVersion() {
        return MaticooAds.getSDKVersion();
    }

}
