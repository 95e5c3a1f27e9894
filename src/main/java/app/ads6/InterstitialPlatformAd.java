/*
 * Interstitial form of FullscreenPlatformAd: the type code is fixed to AdType.INTERSTITIAL, and
 * subclasses implement showAd with a scene and show config.
 */
package app.ads6;

import soldavan.multiplatform.SoldavanShowConfig;
import soldavan.multiplatform.PlatformShowResult;

import androidx.annotation.NonNull;

public abstract class InterstitialPlatformAd extends FullscreenPlatformAd {
	public final int getAdType() {
    return AdType.INTERSTITIAL;
	}
	@NonNull
	public abstract PlatformShowResult showAd(@NonNull ActivityScene scene, @NonNull SoldavanShowConfig config);
}
