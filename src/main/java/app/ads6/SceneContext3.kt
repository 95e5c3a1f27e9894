/*
 * Bundles a context with a scene name and a class name.
 */
package app.ads6

import android.content.Context

class SceneContext3(val context: Context,
                   val sceneName: String,
                   private val contextClassName: String) {
    /**
     * Stores the application context, but keeps the class name of the context that was passed in.
     */
    constructor(context: Context, sceneName: String) : this(context.applicationContext, sceneName, context.javaClass.name)
}
