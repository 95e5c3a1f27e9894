// Stand-in for the Rock SDK's SearchRepository (the Rock SDK is not served): when the network comes back, requests the ad config again if none is held.
package hashing;

import java.util.concurrent.ConcurrentLinkedQueue;

import ad.report.AdServiceConfig;
import app.netconfig.NetworkRouter;
import app.remote.ConfigLoader;
import kotlin.Unit;

public final class SearchRepository {

    private SearchRepository() {
    }

    public static void refresh(AdServiceConfig config) {
        if (config == null || config.networkRouter != null) {
            return;
        }
        ConfigLoader.requestConfig(new ConcurrentLinkedQueue(), router -> {
            if (router != null) {
                config.networkRouter = (NetworkRouter) router;
            }
            return Unit.INSTANCE;
        });
    }
}
