// Stand-in for the BIGO Ads SDK (not served by the registry): splash ad events.
package sg.bigo.ads.api;

public interface SplashAdInteractionListener extends AdInteractionListener {
    void onAdSkipped();

    void onAdFinished();
}
