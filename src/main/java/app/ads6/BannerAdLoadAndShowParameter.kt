/*
 * Bundles a scene name, a context and the FrameLayout meant to contain the banner view.
 */
package app.ads6

import android.content.Context
import android.widget.FrameLayout

data class PlatformBannerAdLoadAndShowParameter(
    val sceneName: String,
    val context: Context,
    val adViewContainer: FrameLayout,
)
