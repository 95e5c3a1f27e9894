/*
 * Carries an ad scene name with a context and the name of the class that supplied that context.
 */
package app.ads6

import android.content.Context

class AdScreenContext private constructor(
    val context: Context,
    val sceneName: String,
    val className: String,
) {
    /**
     * Stores the application context rather than the one passed in, but className still records
     * the caller's own class.
     */
    constructor(context: Context, sceneName: String) : this(
        context.applicationContext,
        sceneName,
        context.javaClass.name
    )
}
