package app.ads6;

import soldavan.multiplatform.SoldavanShowConfig;
import soldavan.multiplatform.Result2;

import app.annotations.NonNull2;

public abstract class BannerAdRequest2 extends AdRequest2 {
	/**
	 * Reports AdType.INTERSTITIAL (1), a full-screen type.
	 */
	public final int getAdType() {
    return AdType.INTERSTITIAL;
	}
	@NonNull2
	public abstract Result2 loadBanner(@NonNull2 ActivityScene scene, @NonNull2 SoldavanShowConfig config);
}
