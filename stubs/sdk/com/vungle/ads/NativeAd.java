// Stand-in for the Vungle/Liftoff SDK (not served by the registry): a placeholder native ad (loads and reports events; it has no assets).
package com.vungle.ads;

import android.content.Context;

public final class NativeAd extends BaseAd {
    public NativeAd(Context context, String placementId) {
        super(context, placementId, new AdConfig());
    }
}
