// Stand-in for Google UMP, the User Messaging Platform (not served by the registry): a consent form that is dismissed at once without error.
package com.google.android.ump;

import android.app.Activity;

import stubs.ads.StubAds;

public final class ConsentForm {
    ConsentForm() {
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        StubAds.post(() -> listener.onConsentFormDismissed(null));
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
