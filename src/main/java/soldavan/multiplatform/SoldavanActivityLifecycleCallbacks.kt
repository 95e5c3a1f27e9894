/*
 * Tracks activity start, stop, pause and resume, and reports session start or end through
 * Soldavan.setSessionStarted. A count of started activities and two flags decide when the first
 * activity becomes visible and when the last one stops.
 */
package soldavan.multiplatform

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal class SoldavanActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    private var isActivityStarted = false

    private var startedActivityCount = 0

    /**
     * Starts true, and the session can end only on a stop while this is true.
     */
    private var isActivityPaused = true

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
        isActivityPaused = true
    }

    override fun onActivityResumed(activity: Activity) {
        isActivityPaused = false
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivityCount++
        val isNeedToResume = !isActivityStarted
        isActivityStarted = true
        // Only the first start after the session ended reports true. Later starts while the
        // session runs just raise the count.
        if (isNeedToResume) {
            Soldavan.setSessionStarted(true)
        }
    }

    /**
     * The session ends only when the count reaches zero after the last resumed activity has
     * paused. For example, with two activities started, stopping one leaves 1 and nothing is
     * reported.
     */
    override fun onActivityStopped(activity: Activity) {
        startedActivityCount--
        if (startedActivityCount == 0 && isActivityStarted && isActivityPaused) {
            isActivityStarted = false
            Soldavan.setSessionStarted(false)
        }
    }
}
