/*
 * Follows the Android activity lifecycle to keep a stack of live activities and count the started
 * ones. From that count it works out whether the app is visible and turns Soldavan's session on or
 * off when visibility changes. On resume it notifies the observers of the inherited
 * ActivityNotifier and shows the consent form for the main activity. Creation notifies the
 * separate activityCreatedNotifier.
 */
package soldavan.multiplatform

import app.ads6.ActivityNotifier
import app.ads6.AdapterManager
import app.ads6.ConsentFormShowParameter
import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.Stack

internal object ForegroundActivityTracker : ActivityNotifier(), Application.ActivityLifecycleCallbacks {
    val activityStack = Stack<Activity>()
    val activityCreatedNotifier = ActivityNotifier()
    var startedActivityCount = 0
    val topActivity
        get() = if (activityStack.isEmpty()) null else activityStack.lastElement()
    var isAppVisible = false
    var isActivityPaused = true
    /**
     * Each creation schedules a cache load and clears adapters before the activity is pushed and
     * observers are notified.
     */
    override fun onActivityCreated(activity: Activity, sis: Bundle?) {
        SpecificAdSceneCacheBackup.scheduleLoad()
        AdapterManager.clearAdapters()
        activityStack.add(activity)
        activityCreatedNotifier.notifyActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivityCount += 1
        val oldVisible = isAppVisible
        isAppVisible = true
        // The session starts only when the app goes from hidden to visible, so starting a second
        // activity does not restart it.
        if (!oldVisible) {
            Soldavan.setSessionStarted(true)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        isActivityPaused = false
        notifyActivity(activity)
        if (Soldavan.instance.mainActivityClass == activity::class.java) {
            ConsentManager.showConsentForm(ConsentFormShowParameter(activity))
        }
    }

    override fun onActivityPaused(activity: Activity) {
        isActivityPaused = true
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivityCount -= 1
        if (startedActivityCount == 0) {
            // Example: A starts (count 1), B starts (2), A stops (1), so the session keeps
            // running. Only the last stop, after a pause, ends it.
            if (isAppVisible && isActivityPaused) {
                isAppVisible = false
                Soldavan.setSessionStarted(false)
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityStack.remove(activity)
    }

}
