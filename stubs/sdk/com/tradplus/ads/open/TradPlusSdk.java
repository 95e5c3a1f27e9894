// Stand-in for the TradPlus SDK core (not served by the registry): SDK start; the placeholder SDK is ready at once and tells the init listener on the main thread.
package com.tradplus.ads.open;

import android.content.Context;

import stubs.ads.StubAds;

public final class TradPlusSdk {
    private static TradPlusInitListener initListener;

    private TradPlusSdk() {
    }

    public static void setTradPlusInitListener(TradPlusInitListener listener) {
        initListener = listener;
    }

    public static void initSdk(Context context, String appId) {
        TradPlusInitListener listener = initListener;
        if (listener != null) {
            StubAds.post(listener::onInitSuccess);
        }
    }

    public interface TradPlusInitListener {
        void onInitSuccess();
    }
}
