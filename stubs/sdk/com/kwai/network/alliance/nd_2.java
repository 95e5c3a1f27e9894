// Stand-in for an internal part of the Kwai Ads SDK (not served by the registry): the SDK's error log.
package com.kwai.network.alliance;

import android.util.Log;

public final class nd_2 {
    private nd_2() {
    }

    public static void b(Throwable error) {
        Log.w("KwaiAdSDK", error);
    }
}
