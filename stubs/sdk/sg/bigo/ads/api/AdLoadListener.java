// Stand-in for the BIGO Ads SDK (not served by the registry): the load callback.
package sg.bigo.ads.api;

public interface AdLoadListener<T extends Ad> {
    void onAdLoaded(T ad);

    void onError(AdError error);
}
