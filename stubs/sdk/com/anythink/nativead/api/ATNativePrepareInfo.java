// Stand-in for the TopOn (AnyThink) SDK (not served by the registry): the views a self-rendered native ad registers.
package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

public final class ATNativePrepareInfo {
    public View titleView;
    public View descView;
    public View iconView;
    public View mainImageView;
    public View ctaView;
    public List<View> clickViewList;

    public void setAdLogoView(View view) {
    }
}
