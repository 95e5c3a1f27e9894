// Stand-in for the BIGO Ads SDK (not served by the registry): a loaded ad.
package sg.bigo.ads.api;

public interface Ad {
    AdBid getBid();

    void destroy();
}
