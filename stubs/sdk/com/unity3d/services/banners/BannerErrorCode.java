// Stand-in for Unity Ads (not served by the registry): banner error codes; the stand-in sends NO_FILL.
package com.unity3d.services.banners;

public enum BannerErrorCode {
    UNKNOWN, NATIVE_ERROR, WEBVIEW_ERROR, NO_FILL
}
