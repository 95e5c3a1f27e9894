// Stand-in for the Google Mobile Ads API (not served by the registry): the initialization result; the stand-in lists no adapters.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
