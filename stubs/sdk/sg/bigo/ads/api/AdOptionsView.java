// Stand-in for the BIGO Ads SDK (not served by the registry): the ad options slot of a native ad (left empty).
package sg.bigo.ads.api;

import android.content.Context;

public final class AdOptionsView extends android.widget.FrameLayout {
    public AdOptionsView(Context context) {
        super(context);
    }
}
