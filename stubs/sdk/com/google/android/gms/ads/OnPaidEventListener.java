// Stand-in for the Google Mobile Ads API (not served by the registry): paid events (the placeholder full-screen ads send one on their impression).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
