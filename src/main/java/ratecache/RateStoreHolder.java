package ratecache;

/**
 * Exposes the shared rate store.
 */
public abstract class RateStoreHolder {

    /**
     * Each call returns the value held by RateStore.instanceLazy, created on first access.
     */
    public static RateStore getStore() {
        return (RateStore) RateStore.instanceLazy.getValue();
    }
}
