// Stand-in for the TopOn (AnyThink) SDK (not served by the registry): initialization and settings are accepted; traffic is reported as outside the EU.
package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

import stubs.ads.StubAds;

public final class ATSDK {
    private ATSDK() {
    }

    public static void init(Context context, String appId, String appKey) {
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void setLocalStrategyAssetPath(Context context, String path) {
    }

    public static void initCustomMap(Map<String, ?> customMap) {
    }

    public static void checkIsEuTraffic(Context context, NetTrafficeCallback callback) {
        StubAds.post(() -> callback.onResultCallback(false));
    }
}
