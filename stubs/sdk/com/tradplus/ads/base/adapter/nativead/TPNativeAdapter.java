// Stand-in for the TradPlus SDK core (not served by the registry): the base of native adapters.
package com.tradplus.ads.base.adapter.nativead;

import com.tradplus.ads.base.adapter.TPBaseAdapter;

public abstract class TPNativeAdapter extends TPBaseAdapter {
}
