// Stand-in for the TradPlus SDK core (not served by the registry): the base of rewarded adapters.
package com.tradplus.ads.base.adapter.reward;

import com.tradplus.ads.base.adapter.TPBaseAdapter;

public abstract class TPRewardAdapter extends TPBaseAdapter {
    public abstract boolean isReady();

    public abstract void showAd();
}
