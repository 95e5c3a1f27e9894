// Stand-in for the TopOn (AnyThink) SDK (not served by the registry): the native ad container.
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

public final class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) {
        super(context);
    }
}
