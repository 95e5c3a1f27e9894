// Stand-in for the BIGO Ads SDK (not served by the registry): a splash request.
package sg.bigo.ads.api;

public final class SplashAdRequest {
    SplashAdRequest() {
    }

    public static final class Builder {
        public Builder withSlotId(String slotId) {
            return this;
        }

        public Builder withBid(String bidPayload) {
            return this;
        }

        public Builder withAppLogo(int logo) {
            return this;
        }

        public Builder withAppName(String name) {
            return this;
        }

        public SplashAdRequest build() {
            return new SplashAdRequest();
        }
    }
}
