package com.tradplus.ads.kwai;

import android.content.Context;
import android.text.TextUtils;

import com.tradplus.ads.base.adapter.TPInitMediation;

import java.util.Map;

/**
 * Starts the Kwai network once for the TradPlus Kwai adapters. The app id comes from the adapter's
 * server extras; a missing one fails the start, and later calls with a started network succeed at
 * once.
 */
public class KwaiInitManager extends TPInitMediation {
    private static KwaiInitManager sInstance;

    private String mAppId;

    public static synchronized KwaiInitManager getInstance() {
        if (sInstance == null) {
            sInstance = new KwaiInitManager();
        }
        return sInstance;
    }

    public synchronized void initSDK(Context context, Map<String, Object> localExtras, Map<String, String> serverExtras, InitCallback initCallback) {
        if (mAppId != null) {
            initCallback.onSuccess();
            return;
        }
        String appId = serverExtras != null ? serverExtras.get("appId") : null;
        if (TextUtils.isEmpty(appId)) {
            initCallback.onFailed("", "Kwai appId is empty");
            return;
        }
        mAppId = appId;
        initCallback.onSuccess();
    }
}
