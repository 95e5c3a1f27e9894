/*
 * Holds the Context and scene name used to load an interstitial ad.
 */
package soldavan.multiplatform

import android.content.Context

class PlatformInterstitialAdLoadParameter(
    val context: Context,
    val sceneName: String
)
