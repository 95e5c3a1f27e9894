/*
 * Tracks the app's activities so other code can read the latest tracked activity, and tells
 * registered services when the app comes to the foreground or goes to the background. init finds
 * the Application, with reflective fallbacks, and then registers the shared tracker for activity
 * callbacks, a connectivity broadcast and a connectivity flow that refreshes the search repository
 * when connected. Create and destroy callbacks maintain two stacks. Resume and pause set the
 * paused flag. Start and stop keep a count of started activities, and foregroundNotified pairs the
 * events so each transition fires only once until the opposite one resets it.
 */
package app.lifecycle

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import app.coroutine.AdSdkPackages
import app.coroutine.NetworkInfoUtils
import app.coroutine.collectFlow
import hashing.SearchRepository
import locator.ServiceLocator
import app.remote.ComponentHolder
import ad.report.ServiceRegistry
import runtime.AppRuntime
import java.lang.ref.WeakReference
import java.util.Stack

class ActivityLifecycleTracker : BroadcastReceiver(), Application.ActivityLifecycleCallbacks {

    /**
     * Every created activity is pushed here, not only resumed ones, and entries leave only on
     * destroy, so the top is the most recently added live activity.
     */
    private val resumedActivities = Stack<Activity>()

    // Only activities whose class belongs to one of the listed SDK packages
    private val startedActivities = Stack<Activity>()
    private var initialized = false
    private var application: Application? = null
    private var pausedActivityRef: WeakReference<Activity>? = null
    private var startedCount = 0
    private var paused = true
    private var foregroundNotified = false

    /**
     * Returns the top of the stack or null, and any exception while reading it also yields null.
     */
    val resumedActivity: Activity?
        get() = try {
            if (resumedActivities.isEmpty()) null else resumedActivities.lastElement()
        } catch (e: Exception) { null }

    val startedActivity: Activity?
        get() = try {
            if (startedActivities.isEmpty()) null else startedActivities.lastElement()
        } catch (e: Exception) { null }

    @Synchronized
    @SuppressLint("NewApi")
    fun registerLifecycleCallbacks(context: Context) {
        // Once registration has succeeded, this skips the lock. The flag is set even when no
        // Application was reachable, so only a thrown exception lets a later call try again.
        if (initialized) return
        synchronized(this) {
            if (!initialized) {
                runCatching {
                    when (context) {
                        is Application -> context.registerActivityLifecycleCallbacks(this)
                        else -> (context.applicationContext as? Application)
                            ?.registerActivityLifecycleCallbacks(this)
                    }
                    initialized = true
                }
            }
        }
    }

    fun registerReceivers(application: Application) {
        // Each registration is guarded separately, so a failing broadcast registration does not
        // stop the flow collection.
        runCatching {
            application.registerReceiver(
                this,
                IntentFilter().apply { addAction(ConnectivityManager.CONNECTIVITY_ACTION) }
            )
        }
        runCatching {
            collectFlow { connected ->
                if (connected) {
                    SearchRepository.refresh(ServiceLocator.getInstance())
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            context?.let { ctx ->
                val cm = ctx.getSystemService(ConnectivityManager::class.java)
                // getIpAddress is called only when the active network reports connected.
                cm?.activeNetworkInfo?.takeIf { it.isConnected }
                    ?.let { NetworkInfoUtils.getIpAddress(ctx) }
            }
        }
    }

    /** The application context handed over at process start, else the application found. */
    fun getContext(): Context? = application ?: findApplication()

    /** Keeps the application of [context] (ZenithProvider passes it at process start). */
    fun setContext(context: Context) {
        // If the given context's applicationContext is not an Application, the previously kept one
        // stays.
        application = context.applicationContext as? Application ?: application
    }

    // Falls back to hidden framework accessors, then to the last tracked activity
    fun findApplication(): Context? {
        application?.let { return it }
        // Fallback order is ActivityThread.currentApplication, then
        // AppGlobals.getInitialApplication, then the top tracked activity's context. Only the two
        // reflective results are cached in application.
        val current: Application? = try {
            Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication")
                .invoke(null) as Application
        } catch (e: Exception) { null }
        application = current
        if (current != null) return current
        val initial: Application? = try {
            Class.forName("android.app.AppGlobals")
                .getMethod("getInitialApplication")
                .invoke(null) as Application
        } catch (e: Exception) { null }
        application = initial
        if (initial != null) return initial
        return resumedActivity?.applicationContext
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        resumedActivities.add(activity)
        runCatching {
            // An activity whose class name starts with any listed package prefix is also pushed
            // onto startedActivities.
            val isAdActivity = AdSdkPackages.adSdkPackages.any { pkg ->
                activity.javaClass.name.startsWith(pkg)
            }
            if (isAdActivity) {
                startedActivities.add(activity)
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        resumedActivities.remove(activity)
        startedActivities.remove(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        paused = true
        pausedActivityRef?.clear()
        pausedActivityRef = null
    }

    override fun onActivityResumed(activity: Activity) {
        paused = false
        // Covers activities that were created before the callbacks were registered, so they are
        // still tracked.
        if (!resumedActivities.contains(activity)) resumedActivities.add(activity)
        pausedActivityRef?.let { old ->
            old.clear()
            pausedActivityRef = null
        }
        // Holds only a weak reference, so this field does not keep the resumed activity alive.
        pausedActivityRef = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        // The count is raised before the exclusion check, so the matching decrement in
        // onActivityStopped stays balanced.
        startedCount++
        try {
            val options = AppRuntime.getConfig().options
            if (options != null) {
                val disabledIds = options.excludedActivities()
                // Excluded activities leave the foreground state untouched
                if (disabledIds.any { activity.javaClass.name.startsWith(it) }) return
            }
        } catch (e: Exception) {
        }
        // Excluded activities return before foregroundNotified is set, so they never cause the
        // foreground event.
        if (!foregroundNotified) {
            val options = AppRuntime.getConfig().options
            if (options != null && !options.isDisabled()) {
                val registry = ComponentHolder.getComponent() as ServiceRegistry
                // A configured foreground callback replaces the per-item notifications entirely.
                if (AppRuntime.getConfig().options?.foregroundCallback() != null) {
                    AppRuntime.getConfig().options?.foregroundCallback()?.invoke()
                } else {
                    for (group in registry.groups.values) {
                        // Copies the items reference under the group's lock, then iterates outside
                        // the lock.
                        val items = synchronized(group) { group.items }
                        for ((_, value) in items) {
                            if (value.isActive()) {
                                value.onForeground(true)
                            }
                        }
                    }
                }
            }
        }
        // This is set even when options are null or disabled, so later starts do not notify again
        // until a background transition resets it.
        foregroundNotified = true
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        if (startedCount < 0) startedCount = 0
        // Background fires only when no started activities remain, foreground was announced, and
        // the last callback was a pause. Example: A starts (1), B starts (2), A stops (1) and
        // nothing fires; B pauses and stops (0) and background fires.
        if (startedCount == 0 && foregroundNotified && paused) {
            foregroundNotified = false
            val options = AppRuntime.getConfig().options
            if (options != null && !options.isDisabled()) {
                for (group in (ComponentHolder.getComponent() as ServiceRegistry).groups.values) {
                    val items = synchronized(group) { group.items }
                    for ((_, value) in items) {
                        if (value.isActive()) {
                            value.onBackground()
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun isIgnoredKeyCode(keyCode: Int) = keyCode == 85 || keyCode == 59

        @JvmField
        val lazyInstance: Lazy<ActivityLifecycleTracker> = lazy { ActivityLifecycleTracker() }

        /**
         * Registers the shared tracker, once the application is found, for the activity lifecycle
         * and for the connectivity broadcasts.
         */
        @JvmStatic
        fun init() {
            // If no Application can be found, init returns without registering anything.
            val tracker = lazyInstance.value
            val app = tracker.findApplication() as? Application ?: return
            tracker.registerLifecycleCallbacks(app)
            tracker.registerReceivers(app)
        }
    }
}
