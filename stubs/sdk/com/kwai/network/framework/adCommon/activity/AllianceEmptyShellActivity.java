// Stand-in for an internal part of the Kwai Ads SDK (not served by the registry): the host of the SDK's ad pages; the stand-in opens the shared placeholder screen.
package com.kwai.network.framework.adCommon.activity;

import android.app.Activity;

import java.util.Map;

import stubs.ads.StubAds;

public final class AllianceEmptyShellActivity {
    private AllianceEmptyShellActivity() {
    }

    public static void start(Activity activity, Class<?> fragmentClass, Map<String, String> extras) {
        StubAds.show(activity, new StubAds.Events());
    }
}
