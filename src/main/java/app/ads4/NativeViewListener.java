/*
 * Routes the callbacks for the ad loaded by NativeAdHolder to that holder's dispatcher. It keeps
 * no state beyond the owner.
 */
package app.ads4;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public final class NativeViewListener implements NativeAdListener {
    public final NativeAdHolder owner;

    public NativeViewListener(NativeAdHolder nativeAdHolder, String str) {
        this.owner = nativeAdHolder;
    }

    @Override // com.facebook.ads.AdListener
    public final void onAdClicked(Ad ad) {
        // No counter is kept, so every click is reported with index 0.
        this.owner.dispatcher.reportClick(0);
    }

    @Override // com.facebook.ads.AdListener
    public final void onAdLoaded(Ad ad) {
        this.owner.dispatcher.reportLoaded();
    }

    @Override // com.facebook.ads.AdListener
    public final void onError(Ad ad, AdError adError) {
        String errorMessage;
        if (adError == null || (errorMessage = adError.getErrorMessage()) == null) {
            errorMessage = "";
        }
        // A null error reports code 0 and an empty message.
        this.owner.dispatcher.reportError(-102018, adError != null ? adError.getErrorCode() : 0, errorMessage);
    }

    @Override // com.facebook.ads.AdListener
    public final void onLoggingImpression(Ad ad) {
        // Each impression sends the impression event and then the impression details with null.
        this.owner.dispatcher.reportImpression();
        this.owner.dispatcher.reportImpressionDetails(null);
    }

    @Override // com.facebook.ads.NativeAdListener
    public final void onMediaDownloaded(Ad ad) {
    }
}
