/*
 * Holds the Activity and scene name used to show an interstitial ad.
 */
package soldavan.multiplatform

import android.app.Activity

class PlatformInterstitialAdShowParameter(
    val activity: Activity,
    val sceneName: String
)
