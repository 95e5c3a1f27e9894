// Stand-in for the Google Mobile Ads API (not served by the registry): an ad request; extras are accepted and not used.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    AdRequest() {
    }

    public static final class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
