// Stand-in for the TradPlus SDK core (not served by the registry): the base of interactive adapters.
package com.tradplus.ads.base.adapter.interactive;

import android.view.View;

import com.tradplus.ads.base.adapter.TPBaseAdapter;

public abstract class TPInterActiveAdapter extends TPBaseAdapter {
    public abstract boolean isReady();

    public abstract void showAd();

    public abstract View getInterActiveView();
}
