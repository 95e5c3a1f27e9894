// Stand-in for the BIGO Ads SDK (not served by the registry): the bid of an ad (placeholder ads carry none).
package sg.bigo.ads.api;

public interface AdBid {
    double getPrice();

    void notifyWin(double secondPrice, String secondBidder);

    void notifyLoss(double firstPrice, String firstBidder, int lossReason);
}
