/*
 * Adapter for Maticoo interactive ads whose load always reports a configuration error, while show,
 * readiness and view access work on the fields as they stand.
 */
package com.tradplus.ads.maticoo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.maticoo.sdk.core.MaticooAds;
import com.tradplus.ads.base.adapter.interactive.TPInterActiveAdapter;
import com.tradplus.ads.base.common.TPError;

import java.util.Map;

public class MaticooInteractive extends TPInterActiveAdapter {

    private static final String TAG = "MaticooInteractive";

    private String mPlacementId;
    private View interactiveAdView;
    private String mName;

    private InterstitialCallbackRouter mCallbackRouter;

    @Override
    public void loadCustomAd(Context context, Map<String, Object> localExtras, Map<String, String> serverExtras) {

        // With no load listener there is nowhere to report the failure.
        if (mLoadAdapterListener == null) {
            return;
        }

        // Every load with a listener fails with the same fixed error, so no ad is ever requested.
        if (mLoadAdapterListener != null) {
            TPError tpError = new TPError("Native Network or Custom Event adapter was configured incorrectly.");
            tpError.setErrorMessage("新版本三方还不支持该类型");
            mLoadAdapterListener.loadAdapterLoadFailed(tpError);
        }

    }

    @Override
    public boolean isReady() {
        // Reports ready regardless of whether any ad was loaded.
        return true;
    }

    @Override
    public View getInterActiveView() {
        return interactiveAdView;
    }

    @Override
    public void showAd() {

        // Runs only when both a router and a show listener exist; the adapter then adopts the
        // router's listener for this placement.
        if (mCallbackRouter != null && mShowListener != null) {
            mCallbackRouter.addShowListener(mPlacementId, mShowListener);
            mShowListener = mCallbackRouter.getShowListener(mPlacementId);
        }

    }

    @Override
    public void clean() {

    }

    @Override
    public String getNetworkName() {
        // Falls back to the fixed name zMaticoo when no name was stored.
        return TextUtils.isEmpty(mName) ? "zMaticoo" : mName;
    }

    @Override
    public String getNetworkVersion() {
        return MaticooAds.getSDKVersion();
    }

}
