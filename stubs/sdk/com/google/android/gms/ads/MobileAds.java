// Stand-in for the Google Mobile Ads API (not served by the registry): initialization completes at once; preloading offers placeholder ads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.preload.PreloadCallback;
import com.google.android.gms.ads.preload.PreloadConfiguration;

import java.util.Collections;
import java.util.List;

import stubs.ads.StubAds;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        StubAds.post(() -> listener.onInitializationComplete(Collections::emptyMap));
    }

    public static boolean startPreload(Context context, List<PreloadConfiguration> configurations,
            PreloadCallback callback) {
        if (!StubAds.noFill()) {
            for (PreloadConfiguration configuration : configurations) {
                StubAds.post(() -> callback.onAdsAvailable(configuration));
            }
        }
        return true;
    }
}
