// Stand-in for the Google Mobile Ads API (not served by the registry): ad formats of the preload API.
package com.google.android.gms.ads;

public enum AdFormat {
    BANNER, INTERSTITIAL, REWARDED, REWARDED_INTERSTITIAL, NATIVE, APP_OPEN_AD
}
