/*
 * Arguments for a cache check: scene name, the checkingSharedFloorAdPool flag and an activity.
 */
package app.ads6

import android.app.Activity

data class HasCacheParameter(
    val sceneName: String,
    val checkingSharedFloorAdPool: Boolean,
    val activity: Activity
)
