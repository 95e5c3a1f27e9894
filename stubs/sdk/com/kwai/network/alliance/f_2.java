// Stand-in for an internal part of the Kwai Ads SDK (not served by the registry): the SDK's cache base directory, computed by the caller; external storage is not used.
package com.kwai.network.alliance;

public final class f_2 {
    public static String h;

    private f_2() {
    }

    public static boolean e() {
        return false;
    }
}
