// Stand-in for the Rock SDK's CacheRegistry (the Rock SDK is not served): the SDK's ad caches, by ad type code.
package cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CacheRegistry {

    public static final Lazy<CacheRegistry> lazyInstance = LazyKt.lazy(CacheRegistry::new);

    /** The registered caches, by ad type code. */
    public final Map<Integer, Object> caches = new ConcurrentHashMap<>();

    private CacheRegistry() {
    }
}
