// Stand-in for the BIGO Ads SDK (not served by the registry): rewarded ad events.
package sg.bigo.ads.api;

public interface RewardAdInteractionListener extends AdInteractionListener {
    void onAdRewarded();
}
