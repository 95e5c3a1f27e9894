// Stand-in for the Maticoo (zMaticoo) SDK (not served by the registry): only the SDK version is asked for.
package com.maticoo.sdk.core;

public final class MaticooAds {
    private MaticooAds() {
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
