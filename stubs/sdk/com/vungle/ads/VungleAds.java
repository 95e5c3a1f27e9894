// Stand-in for the Vungle/Liftoff SDK (not served by the registry): initialization succeeds at once; there is no bidding, so the token is empty.
package com.vungle.ads;

import android.content.Context;

import stubs.ads.StubAds;

public final class VungleAds {
    private static boolean initialized;

    private VungleAds() {
    }

    public static void init(Context context, String appId, InitializationListener listener) {
        StubAds.post(() -> {
            initialized = true;
            listener.onSuccess();
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void getBiddingToken(Context context, BidTokenCallback callback) {
        StubAds.post(() -> callback.onBidTokenCollected(""));
    }

    public static String getSdkVersion() {
        return "stand-in";
    }
}
