// Stand-in for the Google Mobile Ads API (not served by the registry): the mediation adapter that served an ad (the stand-in has none).
package com.google.android.gms.ads;

import android.os.Bundle;

public interface AdapterResponseInfo {
    String getAdSourceId();

    String getAdSourceInstanceId();

    Bundle getCredentials();
}
