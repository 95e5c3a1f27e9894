package app.lifecycle

/**
 * Access to the process's one ActivityLifecycleTracker, which also keeps the application context
 * that ZenithProvider hands over when the process starts, for code that has no context of its own.
 */
object AppContextHolder {

    @JvmStatic
    fun getInstance(): ActivityLifecycleTracker = ActivityLifecycleTracker.lazyInstance.value
}
