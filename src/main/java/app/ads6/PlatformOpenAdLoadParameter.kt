/*
 * Load parameters for an open ad: the scene name and the application context, with the class name
 * of the passed context kept privately.
 */
package app.ads6

import android.content.Context

class PlatformOpenAdLoadParameter(
    val appContext: Context,
    val sceneName: String,
    private val className: String,
) {
    constructor(context: Context, sceneName: String) : this(
        appContext = context.applicationContext,
        sceneName = sceneName,
        className = context::class.java.name,
    )
}
