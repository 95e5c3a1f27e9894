// Stand-in for the TradPlus SDK core (not served by the registry): the SDK's global state: the application context, and no tracked activity.
package com.tradplus.ads.base;

import android.app.Activity;
import android.content.Context;

import stubs.ads.StubAds;

public final class GlobalTradPlus {
    private static final GlobalTradPlus INSTANCE = new GlobalTradPlus();

    private GlobalTradPlus() {
    }

    public static GlobalTradPlus getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return StubAds.appContext();
    }

    public Activity getActivity() {
        return null;
    }
}
