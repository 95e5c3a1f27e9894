/*
 * Supplies the Bigo SDK bidder token to the bidding layer and, in prepare, registers a callback on
 * one network config entry. A single shared instance is reached through lazyInstance.
 */
package app.ads.bigo;

import config.ConfigEntry;

import ad.report.AdNetworkManager;

import android.content.Context;

import locator.ServiceLocator;

import adapters.BidderProvider;

import formats.ConfigValue;

import sg.bigo.ads.BigoAdSdk;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class BidderTokenProvider extends BidderProvider {
    /**
     * Kotlin's lazy runs create on the first read of value, so every caller of lazyInstance gets
     * the same provider.
     */
    public static final Lazy lazyInstance = LazyKt.lazy(BidderTokenProvider::create);

    public static final BidderTokenProvider create() {
        return new BidderTokenProvider();
    }

    @Override
    public final String getBidderToken(Context context) {
        String token = BigoAdSdk.getBidderToken();
        // The context argument is not used, and a null SDK token becomes an empty string.
        return token == null ? "" : token;
    }

    @Override
    public final void prepare() {
        // 59 is the network entry this provider registers its callback on
        ConfigEntry entry = ((AdNetworkManager) ServiceLocator.getNetworkManager()).getEntry(59);
        // With no entry for that id, nothing is registered. A found entry is cast to ConfigValue,
        // so an entry of another type throws ClassCastException.
        if (entry == null) return;
        SuccessCallback callback = new SuccessCallback();
        ((ConfigValue) entry).registerCallback(callback);
    }
}
