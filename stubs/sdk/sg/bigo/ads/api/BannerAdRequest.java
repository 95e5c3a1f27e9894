// Stand-in for the BIGO Ads SDK (not served by the registry): a banner request.
package sg.bigo.ads.api;

public final class BannerAdRequest {
    BannerAdRequest() {
    }

    public static final class Builder {
        public Builder withSlotId(String slotId) {
            return this;
        }

        public Builder withBid(String bidPayload) {
            return this;
        }

        public Builder withAdSizes(AdSize... sizes) {
            return this;
        }

        public BannerAdRequest build() {
            return new BannerAdRequest();
        }
    }
}
