// Stand-in for the Google Mobile Ads API (not served by the registry): response info of a placeholder ad, which names no adapter.
package com.google.android.gms.ads;

public final class ResponseInfo {
    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return null;
    }

    @Override
    public String toString() {
        return "ResponseInfo(stand-in)";
    }
}
