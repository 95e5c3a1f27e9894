/*
 * Forwards native ad callbacks from the com.facebook.ads SDK to a holder's dispatcher and counts
 * clicks per listener. Unlike the other listeners, it reports impressions without an
 * impression-details call.
 */
package app.ads4;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public final class NativeListener implements NativeAdListener {
    public int clickCount;
    public final BaseAdHolder owner;

    public NativeListener(BaseAdHolder baseAdHolder, String str) {
        this.owner = baseAdHolder;
    }

    @Override // com.facebook.ads.AdListener
    public final void onAdClicked(Ad ad) {
        // Each click reports the number of earlier clicks on this listener, starting at 0.
        this.owner.dispatcher.reportClick(this.clickCount);
        this.clickCount++;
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
        this.owner.dispatcher.reportImpression();
    }

    /**
     * Media downloads report nothing.
     */
    @Override // com.facebook.ads.NativeAdListener
    public final void onMediaDownloaded(Ad ad) {
    }
}
