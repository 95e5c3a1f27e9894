/*
 * Keeps the attribution network name in a static volatile field backed by a shared preference, and
 * logs each lookup and each incoming value through AttributionNetworkAnalyzer.
 * getAttributionNetwork answers from memory. On a miss it starts an asynchronous fetch and falls
 * back to the preference. initAttributionNetwork fills the field and starts a fetch whose result
 * arrives through onAttributionNetworkStartup. The field writes in getAttributionNetwork and
 * storeAttributionNetwork lock on the tracker object, so a preference read cannot replace a name
 * that was stored after the miss.
 */
package soldavan.multiplatform;

import app.ads6.AttributionKt;
import app.ads6.PreferenceKey;

public final class AttributionNetworkTracker {

    @org.jetbrains.annotations.NotNull
    public static final AttributionNetworkTracker INSTANCE = new AttributionNetworkTracker();

    @org.jetbrains.annotations.Nullable
    public static volatile String attributionNetwork;

    @org.jetbrains.annotations.Nullable
    public final String getAttributionNetwork(
    ) {
        // The volatile field is read once into a local, so the null check and the return see the
        // same value.
        String attributionNetwork_ = attributionNetwork;
        if (attributionNetwork_ != null) {
            new AttributionNetworkAnalyzer("getAttributionNetworkSync", attributionNetwork_).track();
            return attributionNetwork_;
        }

        // On a miss an async refresh starts, but this call still answers from the shared
        // preference (unless a newer value was stored meanwhile), which may be null too.
        AttributionKt.fetchAttributionNetwork(this, AttributionNetworkTracker::onAttributionNetworkAsync);

        attributionNetwork_ = SoldavanPlatform.Companion.getInstance().getSharedPreference().getString(PreferenceKey.SoldavanAdjustAttributionNetworkSync, null);
        // Under the lock, a name stored by a callback since the miss wins over the preference
        // value. Otherwise the preference value, possibly null, is cached.
        synchronized (this) {
            if (attributionNetwork == null) {
                attributionNetwork = attributionNetwork_;
            } else {
                attributionNetwork_ = attributionNetwork;
            }
        }
        new AttributionNetworkAnalyzer("getAttributionNetworkSync", attributionNetwork_).track();
        return attributionNetwork_;
    }

    /**
     * This is the callback for the fetch started on a miss; it returns Unit to match the Kotlin
     * function type.
     */
    public static final kotlin.Unit onAttributionNetworkAsync(
        String network
    ) {
        new AttributionNetworkAnalyzer("getAttributionNetworkAsync", network).track();
        INSTANCE.storeAttributionNetwork(network);
        return kotlin.Unit.INSTANCE;
    }

    public final void onAttributionChanged(
        @org.jetbrains.annotations.Nullable String network
    ) {
        new AttributionNetworkAnalyzer("onAttributionChanged", network).track();
        storeAttributionNetwork(network);
    }

    /**
     * Loads the cached network if none is held yet, then refreshes it asynchronously.
     */
    public final void initAttributionNetwork(
    ) {
        // This check is unlocked: an existing in-memory name is kept, and only a null field is
        // filled from the preference.
        if (attributionNetwork == null) {
            attributionNetwork = SoldavanPlatform.Companion.getInstance().getSharedPreference().getString(PreferenceKey.SoldavanAdjustAttributionNetworkSync, null);
        }
        AttributionKt.fetchAttributionNetwork(this, AttributionNetworkTracker::onAttributionNetworkStartup);
    }

    public static final kotlin.Unit onAttributionNetworkStartup(
        String network
    ) {
        new AttributionNetworkAnalyzer("readjustAttributionNetworkWhenStartup", network).track();
        INSTANCE.storeAttributionNetwork(network);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Keeps a non-empty network in memory and in the shared preference.
     */
    public final void storeAttributionNetwork(
        String networkName
    ) {
        // Null or empty names are dropped, leaving any earlier non-empty network in place.
        if (networkName == null || networkName.length() == 0) {
            return;
        }

        synchronized (this) {
            attributionNetwork = networkName;
        }

        // Persists the name so that later misses in getAttributionNetwork and
        // initAttributionNetwork can read it from the preference.
        SoldavanPlatform.Companion.getInstance().getSharedPreference().putString(PreferenceKey.SoldavanAdjustAttributionNetworkSync, networkName);
    }
}
