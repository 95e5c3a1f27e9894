/*
 * Remembers the top activity seen for each ad session id and can later finish ad activities tied
 * to that session. The first two functions add and remove a weak reference in a shared map guarded
 * by one lock, and forceCloseAdActivities reads it. When closing is enabled, every
 * forceCloseAdActivities call sends an analytics event, whether or not anything is closed.
 */
package soldavan.multiplatform

import android.app.Activity
import java.lang.ref.WeakReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Weak references let a finished activity be garbage-collected even if its session id is never
 * cleared.
 */
private val sessionActivityRefs = mutableMapOf<String, WeakReference<Activity>>()
private val lock = ReentrantLock()

internal fun CtrLimiter.trackSessionActivity(sessionId: String) {
    lock.withLock {
        val activity = ForegroundActivityTracker.topActivity
        sessionActivityRefs[sessionId] = WeakReference(activity)
        log {
            "callOnAdImpression: sessionId=$sessionId, activity=$activity, sessionIdToResumedActivityWeakReferenceMapSize=${sessionActivityRefs.size}"
        }
    }
}

internal fun CtrLimiter.clearSessionActivity(sessionId: String) {
    lock.withLock {
        sessionActivityRefs.remove(sessionId)?.clear()
        log {
            "callOnAdImpression: sessionId=$sessionId, sessionIdToResumedActivityWeakReferenceMapSize=${sessionActivityRefs.size}"
        }
    }
}

internal fun CtrLimiter.forceCloseAdActivities(sessionId: String, onAdForceClosed: () -> Unit) {
    // An empty remote value counts as enabled
    val ctrCloseAddEnable = Soldavan.instance.remoteConfig.resolveKey("soldavan_ctr_close_ad_enabled").takeIf { it.isNotEmpty() }
    // toBoolean is true only for "true" in any case, so values such as "false" or "0" disable
    // closing.
    if (ctrCloseAddEnable != null && ctrCloseAddEnable.toBoolean().not()) {
        return
    }

    val ctrLimitActivityName = Soldavan.instance.remoteConfig.resolveKey("soldavan_ctr_activity_partial_name")

    // Example: "AdActivity | com.mbridge" becomes ["AdActivity", "com.mbridge"]; a value without
    // "|" is used whole; an empty value falls back to the three defaults.
    val activityPartialNames = ctrLimitActivityName.takeIf {
        it.isNotEmpty()
    }?.run {
        takeIf { it.contains("|") }?.split("|")?.map { it.trim() } ?: listOf(this)
    } ?: listOf("com.google.android.gms.ads.AdActivity", "com.facebook.ads", "com.mbridge.msdk")

    val topActivity: Activity? = ForegroundActivityTracker.topActivity
    val sessionResumedActivity = lock.withLock {
        sessionActivityRefs[sessionId]
    }?.get()

    val activitiesToClose = mutableSetOf<Activity>()

    var limit = false
    if (activityPartialNames.isNotEmpty()) {
        for (activityPartialName in activityPartialNames) {
            // Matching is by substring of the class name, and the loop stops at the first name
            // that matches either activity, so the set holds one or both of them.
            val topLimit = topActivity?.let { it.javaClass.name.contains(activityPartialName).also { hasPartialName -> if (hasPartialName) activitiesToClose.add(it) } } ?: false
            val resumeLimit = sessionResumedActivity?.let { it.javaClass.name.contains(activityPartialName).also { hasPartialName -> if (hasPartialName) activitiesToClose.add(it) } } ?: false
            if (topLimit || resumeLimit) {
                limit = true
                break
            }
        }
    }
    val topActivityName = topActivity?.javaClass?.name
    val resumeActivityName = sessionResumedActivity?.javaClass?.name
    val closedActivityNames = activitiesToClose.joinToString(separator = "|", transform = { activity -> activity.javaClass.name })

    CtrLimitAnalyzerEvent(
        limit,
        topActivityName,
        resumeActivityName,
        closedActivityNames,
        ctrLimitActivityName
    ).track()
    // Each matched activity is finished and removed from the set before the callback runs.
    if (limit) {
        val iterator = activitiesToClose.iterator()
        while (iterator.hasNext()) {
            val activity = iterator.next()
            activity.finish()
            iterator.remove()
        }
        onAdForceClosed()
    }
}
