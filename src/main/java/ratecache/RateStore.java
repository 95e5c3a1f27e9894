/*
 * Single map from profile key to RateProfile, built once on first access through the Kotlin lazy
 * delegate and returned by RateStoreHolder.
 */
package ratecache;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Holds profiles keyed by profile key.
 */
public final class RateStore {

    public static final Lazy instanceLazy = LazyKt.lazy(RateStore::createStore);

    public final HashMap profiles = new HashMap();

    public static final RateStore createStore() {
        return new RateStore();
    }
}
