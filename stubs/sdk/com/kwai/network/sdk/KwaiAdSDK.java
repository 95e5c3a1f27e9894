// Stand-in for the Kwai Ads SDK (not served by the registry): entry point; its loader manager loads placeholder rewarded ads.
package com.kwai.network.sdk;

import com.kwai.network.sdk.api.KwaiAdLoaderManager;

public final class KwaiAdSDK {
    private static final KwaiAdLoaderManager LOADER_MANAGER = new KwaiAdLoaderManager();

    private KwaiAdSDK() {
    }

    public static KwaiAdLoaderManager getKwaiAdLoaderManager() {
        return LOADER_MANAGER;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
