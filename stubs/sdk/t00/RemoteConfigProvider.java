// Stand-in for the Rock SDK's RemoteConfigProvider (the Rock SDK is not served): the current remote config of the ad config and bid server addresses.
package t00;

public final class RemoteConfigProvider {

    private static volatile RemoteConfigProvider current;

    public final String bidBaseUrl;
    public final String bidPath;
    public final String confBaseUrl;
    public final String confPath;

    public RemoteConfigProvider(String bidBaseUrl, String bidPath, String confBaseUrl, String confPath) {
        this.bidBaseUrl = bidBaseUrl;
        this.bidPath = bidPath;
        this.confBaseUrl = confBaseUrl;
        this.confPath = confPath;
    }

    /** The config last set, or null before any. */
    public static RemoteConfigProvider current() {
        return current;
    }

    public static void setCurrent(RemoteConfigProvider config) {
        current = config;
    }
}
