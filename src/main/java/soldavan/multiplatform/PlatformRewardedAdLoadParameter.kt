/*
 * Holds the Context and scene name used to load a rewarded ad.
 */
package soldavan.multiplatform

import android.content.Context

class PlatformRewardedAdLoadParameter(
    val context: Context,
    val sceneName: String
)
