package app.lifecycle

import android.content.Context

/**
 * Holds the application context for code that has none of its own. ZenithProvider sets it when
 * the process starts, before the Application's onCreate.
 */
class AppContextHolder private constructor() {

    private var context: Context? = null

    /** Null until ZenithProvider has run. */
    fun getContext(): Context? = context

    /** Keeps the application context, so no activity is held. */
    fun setContext(context: Context) {
        this.context = context.applicationContext ?: context
    }

    companion object {
        private val instance = AppContextHolder()

        @JvmStatic
        fun getInstance(): AppContextHolder = instance
    }
}
