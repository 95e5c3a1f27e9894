// Stand-in for Unity Ads (not served by the registry): a banner size in dp (placeholder banners fill their slot).
package com.unity3d.services.banners;

public final class UnityBannerSize {
    public static final Companion Companion = new Companion();

    public UnityBannerSize(int width, int height) {
    }

    public static final class Companion {
        private Companion() {
        }

        public UnityBannerSize getStandard() {
            return new UnityBannerSize(320, 50);
        }
    }
}
