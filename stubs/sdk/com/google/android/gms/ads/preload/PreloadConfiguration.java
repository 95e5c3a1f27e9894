// Stand-in for the Google Mobile Ads API (not served by the registry): the ad unit and format to preload.
package com.google.android.gms.ads.preload;

import com.google.android.gms.ads.AdFormat;

public final class PreloadConfiguration {
    private final String adUnitId;
    private final AdFormat adFormat;

    PreloadConfiguration(String adUnitId, AdFormat adFormat) {
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public AdFormat getAdFormat() {
        return adFormat;
    }

    public static final class Builder {
        private final String adUnitId;
        private final AdFormat adFormat;

        public Builder(String adUnitId, AdFormat adFormat) {
            this.adUnitId = adUnitId;
            this.adFormat = adFormat;
        }

        public Builder setBufferSize(int bufferSize) {
            return this;
        }

        public PreloadConfiguration build() {
            return new PreloadConfiguration(adUnitId, adFormat);
        }
    }
}
