// Stand-in for the TradPlus SDK core (not served by the registry): the native view an adapter fills.
package com.tradplus.ads.base.adapter.nativead;

public final class TPNativeAdView {
}
