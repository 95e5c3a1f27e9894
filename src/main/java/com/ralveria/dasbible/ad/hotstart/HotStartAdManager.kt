/*
 * Shows a full-screen ad activity when the app process comes back to the foreground, limited by a
 * cloud-configured interval. The activity lifecycle callbacks keep a weak reference to the most
 * recently resumed activity and clear it when that activity pauses or is destroyed. The
 * process-level observer reads that reference on each foreground event. The first foreground event
 * after the flag is reset is skipped. After that, an ad launches only over a BaseActivity outside
 * the exclusion list, and only once the stored last-show timestamp is older than the interval.
 * init must run on the main thread to start tracking.
 */
package com.ralveria.dasbible.ad.hotstart

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import common.AppLogger
import app.util2.DataStoreHelper
import analytics.CloudConfigure
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.annotation.MainThread

object HotStartAdManager : Application.ActivityLifecycleCallbacks {
    const val TAG = "HotStartAdManager"

    /**
     * Held weakly so a finished activity can still be collected; it is null between that
     * activity's pause and the next resume.
     */
    private var topActivityRef: WeakReference<Activity>? = null
    private var firstResumeHandled = false

    private fun hasCloudInterval(): Boolean {
        // A missing key returns the default -1, so the feature counts as off; any value of 0 or
        // more turns it on.
        return CloudConfigure.getLong("hot_start_ad_interval", -1) >= 0
    }

    /**
     * The value is in seconds; the show check converts it with TimeUnit.SECONDS, so 300 means
     * 300000 ms.
     */
    private fun getCloudInterval(): Long {
        return CloudConfigure.getLong("hot_start_ad_interval", 0)
    }

    private val lastShowStamp: Long
        get() {
            // Read synchronously from the store on every access; it is 0 when no ad has been shown
            // yet, so the first eligible check passes the interval test.
            return DataStoreHelper.getLongBlocking("hot_start_ad_show_stamp", 0)
        }

    fun getTopActivity(): Activity? = topActivityRef?.get()

    @MainThread
    fun init(application: Application) {
        AppLogger.logDebug({ "start init" }, { TAG })
        // Registered first so the top-activity reference is already tracked when the process
        // observer fires.
        application.registerActivityLifecycleCallbacks(this)
        // A failure while adding the observer is logged under "safe_error" instead of aborting
        // init.
        try {
            ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                    val topActivity = topActivityRef?.get()
                    AppLogger.logDebug({ "app to foreground, topActivity is ${topActivity?.javaClass?.name}" }, { TAG })
                    if (!hasCloudInterval()) {
                        AppLogger.logDebug({ "function unable" }, { TAG })
                        return
                    }
                    // While unset, the next return to foreground is skipped once without an ad
                    if (!firstResumeHandled) {
                        AppLogger.logDebug({ "special business scene, return" }, { TAG })
                        firstResumeHandled = true
                        return
                    }
                    // Both this line and the skip branch leave the flag true, so each reset skips
                    // exactly one foreground event.
                    firstResumeHandled = true
                    if (topActivity == null) {
                        AppLogger.logDebug({ "topActivity is null" }, { TAG })
                        return
                    }
                    AppLogger.logDebug({ "top activity is ${topActivity.javaClass.name}, lastShowHasDo=${abs(System.currentTimeMillis() - lastShowStamp) / 1000}s, cloudInterval=${getCloudInterval()}" }, { TAG })
                    // abs() keeps the elapsed time positive even if the clock moved behind the
                    // stored stamp. Example: with an interval of 300 and a show 200 s ago, 200000
                    // > 300000 is false, so no ad is shown.
                    if (topActivity is com.ralveria.dasbible.base.BaseActivity<*> && topActivity !is com.ralveria.dasbible.module.guide.view.PrivacyGuideActivity && topActivity !is com.ralveria.dasbible.notifier.floatwindow.SettingGuideActivity && topActivity !is com.ralveria.dasbible.module.mine.view.SettingActivity && topActivity !is com.ralveria.dasbible.module.chat.ShareChatActivity && topActivity !is com.ralveria.dasbible.module.read.share.ShareBibleActivity && topActivity !is com.ralveria.dasbible.notifier.guide.notification.NotificationGuideActivity && abs(System.currentTimeMillis() - lastShowStamp) > TimeUnit.SECONDS.toMillis(getCloudInterval())) {
                        AppLogger.logDebug({ "start show ad page" }, { TAG })
                        HotStartAdActivity.launch(topActivity)
                        // The stamp is written in a coroutine on the main dispatcher, so the new
                        // value is stored only after this callback has returned.
                        saveShowTime()
                    } else {
                        AppLogger.logDebug({ "no need show ad page" }, { TAG })
                    }
                }

                override fun onPause(owner: LifecycleOwner) {
                    super.onPause(owner)
                    AppLogger.logDebug({ "app to background" }, { TAG })
                }
            })
        } catch (e: Throwable) {
            AppLogger.logError(AppLogger.Content.RunFailedMessage(e), AppLogger.Content.ConstantTag("safe_error"))
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
        // The reference is cleared only if it still points at this activity, so a late pause of an
        // older activity leaves a newer resumed one in place.
        if (topActivityRef?.get() == activity) topActivityRef = null
    }

    override fun onActivityResumed(activity: Activity) {
        // Each resume overwrites the reference, so it always tracks the last resumed activity.
        topActivityRef = WeakReference(activity)
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (topActivityRef?.get() == activity) topActivityRef = null
    }

    private fun saveShowTime() {
        CoroutineScope(Dispatchers.Main).launch {
            DataStoreHelper.putLong("hot_start_ad_show_stamp", System.currentTimeMillis())
        }
    }

    /**
     * Passing false re-arms the one-time skip of the next foreground event; passing true cancels
     * the skip.
     */
    fun setFirstResumeHandled(handled: Boolean) {
        firstResumeHandled = handled
    }
}
