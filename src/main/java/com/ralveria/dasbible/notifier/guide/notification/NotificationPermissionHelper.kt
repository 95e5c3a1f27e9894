/*
 * Gathers the notification-permission logic used by the guide: the permission check, opening the
 * system settings, the rationale query, the permission request and a once-per-day gate.
 * shouldShowGuide and updateShowState share LAST_SHOW_TIME_KEY in DataStoreHelper. updateShowState
 * writes the current time in a launched coroutine, and shouldShowGuide reads it. The write is not
 * awaited, so a read made right after may still see the previous value.
 */
package com.ralveria.dasbible.notifier.guide.notification

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.format.DateUtils
import androidx.core.app.ActivityCompat
import app.util2.DataStoreHelper
import app.util2.logDebug
import com.ralveria.dasbible.BibleApplication
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers

/**
 * 说明：封装 Android13+ 通知权限相关逻辑。
 */
object NotificationPermissionHelper {

    /**
     * This scope is never cancelled, so launched writes are not tied to any screen's lifecycle.
     */
    private val scope = MainScope()
    const val LAST_SHOW_TIME_KEY = "noti_guide_last_show_time"

    /**
     * A result handler must match this code to recognise the response to
     * requestNotificationPermission.
     */
    const val POST_NOTIFICATION_REQUEST_CODE = 9112

    /**
     * 判断是否已有通知权限（Android12 及以下默认 true）。
     */
    fun hasPostNotificationPermission(context: Context): Boolean {
        // Below API 33 there is no runtime notification permission, so it is treated as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return true
        return ContextCompat.checkSelfPermission(
            context, Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 打开系统通知设定页面，失败时改为打开应用详情页面。
     */
    fun openNotificationSettings(context: Context) {
        // Any exception, such as no activity handling the intent, falls through to the app details
        // page. If that also fails, the error is only logged.
        runCatching {
            Intent("android.settings.APP_NOTIFICATION_SETTINGS").apply {
                if (context !is Activity) {
                    // If starting from a non-Activity context (e.g., Service or Application),
                    // we need to add the FLAG_ACTIVITY_NEW_TASK flag to start the Activity properly.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // The package extra is a fixed string, while the uid comes from the running
                // application.
                putExtra("android.provider.extra.APP_PACKAGE", "com.ralveria.dasbible")
                putExtra("app_uid", BibleApplication.instance.applicationInfo.uid)
                context.startActivity(this)
            }
        }.onFailure {
            logDebug(msg = { "jumpNotificationSetting: faile --${it.printStackTrace()}" }, tag = { "NotificationPermissionHelper" })
            runCatching {
                Intent("android.settings.APPLICATION_DETAILS_SETTINGS").apply {
                    if (context !is Activity) {
                        // If starting from a non-Activity context (e.g., Service or Application),
                        // we need to add the FLAG_ACTIVITY_NEW_TASK flag to start the Activity properly.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    // The app details page is addressed by a package: URI built from the runtime
                    // package name.
                    data = Uri.fromParts("package", BibleApplication.instance.packageName, null)
                    context.startActivity(this)
                }
            }.onFailure {
                logDebug(msg = { "jumpNotificationSetting.jumpAppDetailsSetting: faile --${it.printStackTrace()}" }, tag = { "NotificationPermissionHelper" })
            }
        }
    }

    /**
     * 系统是否应展示权限说明。
     */
    fun shouldShowRationale(act: Activity): Boolean {
        // Below API 33 this always returns true.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                ActivityCompat.shouldShowRequestPermissionRationale(
                    act, Manifest.permission.POST_NOTIFICATIONS
                )
            } catch (_: Exception) {
                // A failed query is treated as "show the rationale".
                true
            }
        } else true
    }

    /**
     * 是否应该展示引导（今天不再展示）。
     */
    suspend fun shouldShowGuide(): Boolean {
        val last = DataStoreHelper.getLong(LAST_SHOW_TIME_KEY, 0L)
        // A value of 0 means the guide was never shown. isToday compares against the device's
        // current local day. For example, if the guide was last shown at 23:50 yesterday, a check
        // at 00:05 returns true.
        return last == 0L || !DateUtils.isToday(last)
    }

    /**
     * 发起通知权限请求。
     */
    fun requestNotificationPermission(act: Activity) {
        runCatching {
            // The request is skipped when NotificationGuideMainActivity reports notifications as
            // already enabled. Any exception is swallowed without logging.
            if (!NotificationGuideMainActivity.isNotificationEnabled()) {
                ActivityCompat.requestPermissions(
                    act,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    POST_NOTIFICATION_REQUEST_CODE
                )
            }
        }
    }

    /**
     * 更新弹窗展示记录时间戳。
     */
    fun updateShowState() {
        // Fire-and-forget on the IO dispatcher, so the caller returns before the value is stored.
        scope.launch(Dispatchers.IO) {
            DataStoreHelper.putLong(LAST_SHOW_TIME_KEY, System.currentTimeMillis())
        }
    }
}
