// Stand-in for the BIGO Ads SDK (not served by the registry): the icon slot of a native ad (left empty).
package sg.bigo.ads.api;

import android.content.Context;

public final class AdIconView extends android.widget.ImageView {
    public AdIconView(Context context) {
        super(context);
    }
}
