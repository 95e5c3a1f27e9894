package soldavan.multiplatform;

import app.ads6.AdType;

public abstract class BannerAdBase extends AdBase {

    @Override
    public final int getAdType() {
        // Fixed type code 5 marks every subclass as a banner; final so subclasses cannot change
        // it.
        return AdType.BANNER;
    }

    @Override
    /**
     * @throws IllegalStateException when app is debug.
     * Banner ad extends AdBase but does not support this API.
     */
    public boolean isAvailable() {
        // Debug builds fail fast; other builds create an error event and return false.
        if (SoldavanPlatform.Companion.getInstance().isDebug()) {
            throw new IllegalStateException("`BannerAdBase.isReady` API is not supported for banner ad.");
        } else {
            new ErrorDetectionEvent("BannerAdBaseError", "`BannerAdBase.isReady` API is not supported for banner ad.");
        }

        return false;
    }

    @Override
    /**
     * @throws IllegalStateException when app is debug.
     * Banner ad extends AdBase but does not support this API.
     */
    public void show() {
        // Same debug-only failure as isAvailable; otherwise nothing is shown.
        if (SoldavanPlatform.Companion.getInstance().isDebug()) {
            throw new IllegalStateException("`BannerAdBase.destroy` API is not supported for banner ad.");
        } else {
            new ErrorDetectionEvent("BannerAdBaseError", "`BannerAdBase.destroy` API is not supported for banner ad.");
        }
    }

    @Override
    /**
     * @throws IllegalStateException when app is debug.
     * Banner ad extends AdBase but does not support this API.
     */
    public @org.jetbrains.annotations.Nullable Double getEcpm() {
        if (SoldavanPlatform.Companion.getInstance().isDebug()) {
            throw new IllegalStateException("`BannerAdBase.eCPM` API is not supported for banner ad.");
        } else {
            new ErrorDetectionEvent("BannerAdBaseError", "`BannerAdBase.eCPM` API is not supported for banner ad.");
        }
        // Outside debug, falls back to the base class value.
        return super.getEcpm();
    }
}
