// Stand-in for the BIGO Ads SDK (not served by the registry): a native request.
package sg.bigo.ads.api;

public final class NativeAdRequest {
    NativeAdRequest() {
    }

    public static final class Builder {
        public Builder withSlotId(String slotId) {
            return this;
        }

        public Builder withBid(String bidPayload) {
            return this;
        }

        public NativeAdRequest build() {
            return new NativeAdRequest();
        }
    }
}
