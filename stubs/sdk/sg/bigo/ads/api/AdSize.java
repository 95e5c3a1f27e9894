// Stand-in for the BIGO Ads SDK (not served by the registry): banner sizes.
package sg.bigo.ads.api;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
