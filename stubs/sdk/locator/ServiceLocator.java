// Stand-in for the Rock SDK's ServiceLocator (the Rock SDK is not served): hands out the SDK's one config service, AdServiceConfig.
package locator;

import ad.report.AdServiceConfig;
import events.EventDispatcher;

public final class ServiceLocator {

    private static final AdServiceConfig config = new AdServiceConfig();

    private ServiceLocator() {
    }

    public static AdServiceConfig get() {
        return config;
    }

    public static AdServiceConfig getInstance() {
        return config;
    }

    public static AdServiceConfig locate() {
        return config;
    }

    public static EventDispatcher getDispatcher() {
        return config;
    }
}
