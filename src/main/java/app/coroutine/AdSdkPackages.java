/*
 * Holds a fixed list of ad SDK package and class names.
 */
package app.coroutine;

public abstract class AdSdkPackages {

	public static final String[] adSdkPackages = {
		"com.applovin",
		"com.mbridge.msdk",
		"com.facebook.ads",
		"com.google.android.gms.ads.AdActivity"
	};
}
