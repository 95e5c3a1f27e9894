/*
 * Holds the Activity, scene name and target template view used to show a native ad.
 */
package soldavan.multiplatform

import android.app.Activity

class PlatformNativeAdShowParameter(
    val activity: Activity,
    val sceneName: String,
    val templateView: NativeTemplateView
)
