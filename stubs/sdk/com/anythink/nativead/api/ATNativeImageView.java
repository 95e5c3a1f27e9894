// Stand-in for the TopOn (AnyThink) SDK (not served by the registry): an image view for ad images (the stand-in loads none).
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.ImageView;

public final class ATNativeImageView extends ImageView {
    public ATNativeImageView(Context context) {
        super(context);
    }

    public void setImage(String url) {
    }
}
