// Stand-in for the TradPlus SDK core (not served by the registry): the ad object an adapter hands back.
package com.tradplus.ads.base.bean;

import android.view.View;
import android.view.ViewGroup;

import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;

import java.util.ArrayList;
import java.util.List;

public abstract class TPBaseAd {
    public abstract void clean();

    public abstract ViewGroup getCustomAdContainer();

    public abstract int getNativeAdType();

    public abstract Object getNetworkObj();

    public abstract View getRenderView();

    public abstract List<View> getMediaViews();

    public abstract TPNativeAdView getTPNativeView();

    public abstract Object getTPAdVideoPlayer();

    public abstract void registerClickView(ViewGroup container, ArrayList<View> clickViews);

    public abstract void resume();

    public abstract void pause();

    public abstract void start();

    public abstract void registerFriendlyObstruction(View view, int purpose, String reason);

    public abstract void unregisterAllFriendlyObstructions();
}
