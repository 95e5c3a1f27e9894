package app.startup

/**
 * Called once per process, on the first remote config load. Nothing in the app names work for
 * it, so it does nothing.
 */
object FirstLaunchHelper {
    fun onFirstLaunch() {}
}
