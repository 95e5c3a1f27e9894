package database

import android.app.Activity

/**
 * Called by the launcher right after its content is set. Nothing in the app says more about it,
 * so it changes nothing.
 */
object ActivityHelper {
    fun setUp(activity: Activity) {}
}
