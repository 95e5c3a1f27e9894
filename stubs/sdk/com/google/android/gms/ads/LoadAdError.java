// Stand-in for the Google Mobile Ads API (not served by the registry): a load error; the stand-in sends code 3, "No fill."
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
