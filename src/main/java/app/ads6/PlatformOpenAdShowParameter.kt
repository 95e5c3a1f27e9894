/*
 * Show parameters for an open ad: the host activity and the scene name.
 */
package app.ads6

import androidx.activity.ComponentActivity

class PlatformOpenAdShowParameter(
    val activity: ComponentActivity,
    val sceneName: String,
)
