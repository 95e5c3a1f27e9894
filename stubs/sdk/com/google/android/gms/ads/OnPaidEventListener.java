// Stand-in for the Google Mobile Ads API (not served by the registry): paid events (the stand-in sends none).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
