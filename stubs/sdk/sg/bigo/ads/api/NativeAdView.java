// Stand-in for the BIGO Ads SDK (not served by the registry): the native ad container.
package sg.bigo.ads.api;

import android.content.Context;

public final class NativeAdView extends android.widget.FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }
}
