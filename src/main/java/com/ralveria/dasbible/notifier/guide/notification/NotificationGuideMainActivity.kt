/*
 * Sends the user to the system notification settings for this app, falling back to the app-details
 * settings screen if that launch throws, and opens the NotificationGuideActivity overlay shortly
 * afterwards. A main-thread coroutine then checks the notification setting every 200 ms while
 * waitingForPermission stays true. When notifications are on, it logs the grant, informs
 * NewUserTracker, opens MainActivity and refreshes the sticky notification. onResume finishes this
 * screen and the overlay whenever notifications are still off.
 */
package com.ralveria.dasbible.notifier.guide.notification

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.ad.hotstart.HotStartAdManager
import com.ralveria.dasbible.base.NewUserTracker
import com.ralveria.dasbible.module.main.MainActivity
import com.ralveria.dasbible.notifier.BibleNotificationBean
import com.ralveria.dasbible.notifier.NotificationType
import com.ralveria.dasbible.notifier.StickNotificationService
import com.ralveria.dasbible.notifier.StickPrayData
import analytics.DataReporter as AnalyticsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NotificationGuideMainActivity : AppCompatActivity() {
    companion object {
        /**
         * Built on first use from the application context, so no activity is held by the
         * companion.
         */
        private val trackerLazy: Lazy<NotificationManagerCompat> =
            lazy { NotificationManagerCompat.from(BibleApplication.getAppContext()) }

        fun getTracker(): NotificationManagerCompat {
            return trackerLazy.value
        }

        /** Whether an instance of this screen is between onCreate and onDestroy. */
        private var showing = false

        fun isShowing(): Boolean = showing


        fun isNotificationEnabled(): Boolean {
            // Any exception from the query counts as disabled, so callers get false instead of a
            // crash.
            return runCatching {
                getTracker().areNotificationsEnabled()
            }.getOrElse {
                false
            }
        }

        /**
         * Static entry point to start this activity.
         * @param activity The context to start from.
         * @param from The source where this activity was triggered.
         */
        fun start(activity: Activity, from: String) {
            // Resets the HotStartAdManager first-resume flag before launching;
            // NotificationGuideActivity.onDestroy resets it the same way.
            HotStartAdManager.setFirstResumeHandled(false)

            val intent = Intent(activity, NotificationGuideMainActivity::class.java)
            intent.putExtra("from", from)
            activity.startActivity(intent)
        }
    }

    /**
     * Read once on first use; a missing "from" extra gives "unknown", which is sent as the "flag"
     * analytics parameter.
     */
    private val sourceLazy: String by lazy { intent?.getStringExtra("from") ?: "unknown" }

    /**
     * Set when a settings screen is launched; each polling loop runs only while it is true and
     * clears it on grant, so the grant handling runs once.
     */
    private var waitingForPermission: Boolean = false

    /**
     * Second attempt after tryRequestPermission fails; if this one also throws, both this screen
     * and the overlay are closed.
     */
    private fun fallBackHandle() {
        runCatching {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", packageName, null)
            startActivity(intent)

            // The overlay starts 500 ms later so it opens after the settings screen; the primary
            // path waits 288 ms instead.
            Handler(Looper.getMainLooper()).postDelayed({
                NotificationGuideActivity.start(this)
            }, 500)

            waitingForPermission = true

            // Poll until notifications are enabled or waiting stops
            CoroutineScope(Dispatchers.Main).launch {
                // The loop exits only when the flag is cleared; with a 200 ms delay, a grant is
                // seen at most about 200 ms after it happens.
                while (waitingForPermission) {
                    delay(200)
                    if (isNotificationEnabled()) {
                        AnalyticsHelper.logEvent("noti_perm_grant_got", Bundle().apply {
                            putString("flag", sourceLazy)
                        })

                        // Not in lifecycleScope: onResume has finished this screen by then.
                        CoroutineScope(Dispatchers.Main).launch {
                            NewUserTracker.onNotificationPermissionGranted()
                        }

                        // Clearing the flag here ends this loop after the current pass, so
                        // MainActivity is started only once.
                        waitingForPermission = false

                        // 跳到主页
                        startActivity(
                            Intent(
                                this@NotificationGuideMainActivity,
                                MainActivity::class.java
                            )
                        )
                        StickNotificationService.updateNotification(
                            BibleNotificationBean(NotificationType.General, StickPrayData(0L, 0L, needPrayDot = true))
                        )
                    }
                }
            }
        }.onFailure {
            // Closes this screen and clears the overlay's static reference when even the details
            // screen cannot be opened.
            finish()
            NotificationGuideActivity.finishCurrent()
        }
    }

    private fun tryRequestPermission() {
        runCatching {
            // Uses the notification-settings action string directly, with the package and uid
            // passed as extras.
            val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
            intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
            intent.putExtra("app_uid", applicationInfo.uid)
            startActivity(intent)

            Handler(Looper.getMainLooper()).postDelayed({
                NotificationGuideActivity.start(this)
            }, 288)

            waitingForPermission = true

            // Poll until notifications are enabled or waiting stops
            CoroutineScope(Dispatchers.Main).launch {
                while (waitingForPermission) {
                    delay(200)
                    if (isNotificationEnabled()) {
                        AnalyticsHelper.logEvent("noti_perm_grant_got", Bundle().apply {
                            putString("flag", sourceLazy)
                        })

                        CoroutineScope(Dispatchers.Main).launch {
                            NewUserTracker.onNotificationPermissionGranted()
                        }

                        waitingForPermission = false

                        // 跳到主页
                        startActivity(
                            Intent(
                                this@NotificationGuideMainActivity,
                                MainActivity::class.java
                            )
                        )
                        StickNotificationService.updateNotification(
                            BibleNotificationBean(NotificationType.General, StickPrayData(0L, 0L, needPrayDot = true))
                        )
                    }
                }
            }

        }.onFailure {
            // Any exception from the launch above, such as no activity handling the action, falls
            // through to the app-details screen.
            fallBackHandle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before requesting so isShowing() reports true from this point until onDestroy.
        showing = true
        tryRequestPermission()
    }

    override fun onDestroy() {
        super.onDestroy()
        showing = false
    }

    override fun onResume() {
        super.onResume()
        // Closes this screen and the overlay whenever it resumes while notifications are still
        // disabled, such as on returning from settings without granting.
        if (isNotificationEnabled().not()) {
            finish()
            NotificationGuideActivity.finishCurrent()
        }
    }
}
