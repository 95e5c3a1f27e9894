// Stand-in for the Google Mobile Ads API (not served by the registry): the media slot of a native ad (left empty).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public final class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
