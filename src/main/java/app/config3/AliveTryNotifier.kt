/*
 * Decides whether and how to put up a keep-visible prompt, then does it. startAliveTry first
 * passes checkAliveTryCan's gates: a floor on the API level, isNewUser being null and a remote
 * main switch. It then picks one of four show paths by lock state and overlay permission, and each
 * path has its own remote switch. Three paths hand a type constant to
 * NotificationScheduler.obtainNotification().show, and the base path calls showBaseNotification;
 * every show logs an s_service_show event with its type. Only the unlocked float path also
 * schedules StickNotificationService as a foreground service on the main looper after a clamped
 * delay. The object holds no mutable state, and every tag helper returns TAG.
 */
package app.config3

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import analytics.CloudConfigure
import analytics.DataReporter
import app.util2.isDeviceUnlocked
import app.util2.logDebug as logTagged
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.notifier.NotificationScheduler
import com.ralveria.dasbible.notifier.StickNotificationService
import com.ralveria.dasbible.notifier.floatwindow.FloatWindowGuideDialog

// Shows a notification or a float window, chosen by lock state and remote switches
object AliveTryNotifier {

    const val TAG = "alive_try"
    const val ALIVE_TRY = "alive_try"
    /**
     * The four TYPE_ values are passed to show() and also reported as the type parameter of
     * s_service_show events, so renaming one changes both.
     */
    const val TYPE_BASE_NOTIFY = "base_notify"
    const val TYPE_SELF_NOTIFY = "self_notify"
    const val TYPE_SMALL_FLOAT_NOTIFY = "small_float"
    const val TYPE_BIG_FLOAT_NOTIFY = "big_float"

    private fun aliveTryTag() = TAG

    fun startAliveTry() {
        if (!checkAliveTryCan()) return
        // This "all" event is logged as soon as the gates pass and before any path switch is read,
        // so it counts attempts even when every path switch is off.
        DataReporter.logEvent("s_service_show", Bundle().apply { putString("type", "all") })
        val unlockScreen = isDeviceUnlocked(BibleApplication.getApplicationInstance())
        logTagged({ "checkAliveTry isUnlock:$unlockScreen" }, { aliveTryTag() })
        if (unlockScreen) {
            if (FloatWindowGuideDialog.hasOverlayPermission()) {
                // Remote switches default to 1, so with no remote value every path shows; any
                // other value, such as 0 or 2, skips that path with only a log line.
                val floatSwitch = CloudConfigure.getInt("alive_try_on_float_switch", 1)
                logTagged({ "checkAliveTry KEY_ALIVE_TRY_ON_FLOAT_SWITCH float switch:$floatSwitch" }, { aliveTryTag() })
                if (floatSwitch == 1) {
                    showSmallFloat()
                    // The service start is posted, not awaited, so startAliveTry returns before
                    // the service is started.
                    startForegroundDelayed()
                }
            } else {
                val notifySwitch = CloudConfigure.getInt("alive_try_on_notify_switch", 1)
                logTagged({ "checkAliveTry KEY_ALIVE_TRY_ON_NOTIFY_SWITCH notify switch:$notifySwitch" }, { aliveTryTag() })
                if (notifySwitch == 1) showBaseNotify()
            }
        } else {
            // On the locked side the float path shows the big float and no foreground service is
            // started.
            if (FloatWindowGuideDialog.hasOverlayPermission()) {
                val floatSwitch = CloudConfigure.getInt("alive_try_off_float_switch", 1)
                logTagged({ "checkAliveTry KEY_ALIVE_TRY_OFF_FLOAT_SWITCH float switch:$floatSwitch" }, { aliveTryTag() })
                if (floatSwitch == 1) showBigFloat()
            } else {
                val notifySwitch = CloudConfigure.getInt("alive_try_off_notify_switch", 1)
                logTagged({ "checkAliveTry KEY_ALIVE_TRY_OFF_NOTIFY_SWITCH notify switch:$notifySwitch" }, { aliveTryTag() })
                if (notifySwitch == 1) showSelfNotify()
            }
        }
    }

    private fun checkAliveTryCan(): Boolean {
        // Example: a remote level of 30 is raised to 32 (S_V2), so an API 31 device returns false
        // and an API 33 device passes; a remote level of 34 would also turn away API 33 devices.
        var targetLevel = CloudConfigure.getInt("alive_try_target_level", Build.VERSION_CODES.S_V2)
        logTagged({ "checkAliveTryCan  targetLevel:$targetLevel" }, { aliveTryTag() })
        if (targetLevel < Build.VERSION_CODES.S_V2) targetLevel = Build.VERSION_CODES.S_V2
        if (Build.VERSION.SDK_INT < targetLevel) {
            logTagged({ "checkAliveTryCan Build.VERSION.SDK_INT < $targetLevel,return" }, { aliveTryTag() })
            return false
        }
        logTagged({ "checkAliveTryCan BibleApplication.appAlived:${BibleApplication.isNewUser}" }, { aliveTryTag() })
        // Any non-null isNewUser, true or false, stops the attempt; only null lets it through.
        if (BibleApplication.isNewUser != null) return false
        val mainSwitch = CloudConfigure.getInt("alive_try_main_switch", 1)
        logTagged({ "checkAliveTryCan main switch:$mainSwitch" }, { aliveTryTag() })
        if (mainSwitch != 1) return false
        logTagged({ "checkAliveTryCan ok! gogogo" }, { aliveTryTag() })
        return true
    }

    private fun selfNotifyTag() = TAG
    private fun showSelfNotify() {
        logTagged({ "to show self notify" }, { selfNotifyTag() })
        // The object from obtainNotification is shown with the matching type constant; the two
        // float methods below follow the same steps with their own constants.
        val baseNotification = NotificationScheduler.obtainNotification()
        logTagged({ "to show self notify obtainNotification:$baseNotification" }, { selfNotifyObtainedTag() })
        baseNotification.show(TYPE_SELF_NOTIFY)
        DataReporter.logEvent("s_service_show", Bundle().apply { putString("type", TYPE_SELF_NOTIFY) })
    }

    private fun selfNotifyObtainedTag() = TAG

    private fun smallFloatTag() = TAG
    private fun showSmallFloat() {
        logTagged({ "to show small self float" }, { smallFloatTag() })
        val baseNotification = NotificationScheduler.obtainNotification()
        logTagged({ "to show small self float obtainNotification:$baseNotification" }, { smallFloatObtainedTag() })
        baseNotification.show(TYPE_SMALL_FLOAT_NOTIFY)
        DataReporter.logEvent("s_service_show", Bundle().apply { putString("type", TYPE_SMALL_FLOAT_NOTIFY) })
    }

    private fun smallFloatObtainedTag() = TAG

    private fun bigFloatTag() = TAG
    private fun showBigFloat() {
        logTagged({ "to show big self float" }, { bigFloatTag() })
        val baseNotification = NotificationScheduler.obtainNotification()
        logTagged({ "to show big self float obtainNotification:$baseNotification" }, { bigFloatObtainTag() })
        baseNotification.show(TYPE_BIG_FLOAT_NOTIFY)
        DataReporter.logEvent("s_service_show", Bundle().apply { putString("type", TYPE_BIG_FLOAT_NOTIFY) })
    }

    private fun bigFloatObtainTag() = TAG

    private fun baseNotifyTag() = TAG
    private fun showBaseNotify() {
        logTagged({ "to show base notify" }, { baseNotifyTag() })
        // Unlike the other three paths, no type constant is passed here; TYPE_BASE_NOTIFY appears
        // only in the event.
        NotificationScheduler.showBaseNotification()
        DataReporter.logEvent("s_service_show", Bundle().apply { putString("type", TYPE_BASE_NOTIFY) })
    }

    private fun delayMillsTag() = TAG
    private fun startForegroundDelayed() {
        // Example: a remote value of 200 becomes 500, and 1500 stays 1500, so the service start
        // always comes at least half a second after the small float is shown.
        var delayMills = CloudConfigure.getLong("alive_try_delay_mills", 500L)
        logTagged({ "to delay start foreground delayMills:$delayMills" }, { delayMillsTag() })
        if (delayMills < 500L) delayMills = 500L
        // A new main-looper Handler is made per call and nothing keeps the posted lambda, so once
        // posted the start cannot be cancelled.
        Handler(Looper.getMainLooper()).postDelayed({ startStickService() }, delayMills)
    }

    private fun delayStartServiceTag() = TAG

    private fun delayStartServiceFailTag() = TAG
    private fun startStickService() {
        val intent = Intent(BibleApplication.getApplicationInstance(), StickNotificationService::class.java)
        // The success event is logged before startForegroundService runs, so a failed start
        // reports both a success and a fail event.
        val runCatching = runCatching {
            logTagged({ "to delay start foreground service" }, { delayStartServiceTag() })
            DataReporter.logEvent("s_try_service_show", Bundle().apply { putString("type", "success") })
            BibleApplication.getApplicationInstance().startForegroundService(intent)
        }
        // Any exception from startForegroundService, such as the platform refusing the start, is
        // caught here and only logged and reported, never rethrown.
        val exceptionOrNull = runCatching.exceptionOrNull()
        //报错
        if (exceptionOrNull != null) {
            //报错了 统计一下
            DataReporter.logEvent("s_try_service_show", Bundle().apply { putString("type", "fail") })
            logTagged({ "to delay start foreground service fail:$exceptionOrNull" }, { delayStartServiceFailTag() })
        }
    }
}
