/*
 * Holds an optional Ad next to the listener that ValueHolder receives from the constructor. The
 * nested Builder collects the listener and an ad, and build() creates the loader and then copies
 * the ad onto it. The ad field is public, so it can still change after build().
 */
package app.adloader;

import ad.Ad;
import adlistener.AdLoadListener2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.bidding3.ValueHolder;

public class AdLoader2 extends ValueHolder<AdRequest2> {

    @Nullable
    public Ad ad = null;

    public AdLoader2(@NonNull AdLoadListener2<AdRequest2> listener) {
        super(listener);
    }

    @Nullable
    public Ad getAd() {
        return ad;
    }


    public static class Builder {
        @NonNull
        public final AdLoadListener2<AdRequest2> request;

        @Nullable
        public Ad ad = null;

        public Builder(@NonNull AdLoadListener2<AdRequest2> request) {
            this.request = request;
        }

        @NonNull
        public AdLoader2 build() {
            AdLoader2 adLoader = new AdLoader2(request);
            // The constructor takes only the listener, so the ad is set afterwards; if setAd was
            // never called, it stays null.
            adLoader.ad = ad;

            return adLoader;
        }

        @NonNull
        public Builder setAd(@Nullable Ad ad) {
            this.ad = ad;
            return this;
        }
    }
}
