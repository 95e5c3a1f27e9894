// Stand-in for the BIGO Ads SDK (not served by the registry): an interstitial request.
package sg.bigo.ads.api;

public final class InterstitialAdRequest {
    InterstitialAdRequest() {
    }

    public static final class Builder {
        public Builder withSlotId(String slotId) {
            return this;
        }

        public Builder withBid(String bidPayload) {
            return this;
        }

        public InterstitialAdRequest build() {
            return new InterstitialAdRequest();
        }
    }
}
