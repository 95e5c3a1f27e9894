// Stand-in for the BIGO Ads SDK (not served by the registry): the media slot of a native ad.
package sg.bigo.ads.api;

import android.content.Context;

public final class MediaView extends android.widget.FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
