// Stand-in for the BIGO Ads SDK (not served by the registry): no bidding, so the bidder token is empty.
package sg.bigo.ads;

public final class BigoAdSdk {
    private BigoAdSdk() {
    }

    public static String getBidderToken() {
        return "";
    }
}
