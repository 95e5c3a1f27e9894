/*
 * Requests the "draw over other apps" permission through an invisible activity and reports back
 * through a callback. launch() stores the callback in the companion and starts this screen. The
 * first onResume opens the system overlay settings page and starts a polling job. The next
 * onResume treats the user as returned, so it invokes the callback and finishes. onDestroy clears
 * the callback, stops polling and closes any guide screen.
 */
package com.ralveria.dasbible.notifier.floatwindow

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import analytics.CloudConfigure
import app.util2.isActivityActive
import app.util2.logDebug
import app.util2.logError
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class OverlayPermInvisibleMan : AppCompatActivity() {

    companion object {
        const val TAG = "OverlayPermTag"
        /**
         * Static, so it outlives the launching activity; each launch() replaces it.
         */
        private var grantedCallback: (() -> Unit)? = null

        fun launch(activity: Activity, grantedCallback: () -> Unit) {
            OverlayPermInvisibleMan.grantedCallback = grantedCallback
            activity.startActivity(
                Intent(
                    activity, OverlayPermInvisibleMan::class.java
                )
            )
        }
    }

    /**
     * Marks that the settings page was already opened, so the next onResume counts as the user's
     * return.
     */
    private var hasRequested: Boolean = false
    private var checkerJob: Job? = null

    private fun startChecker() {
        logDebug({ "startChecker, hasRequested=${hasRequested}" }, { TAG })
        // The callback runs whether or not the permission was actually granted; the caller must
        // check again.
        if (hasRequested) {
            grantedCallback?.invoke()
            checkerJob?.cancel()
            finish()

            SettingGuideActivity.closeExisting()
            return
        }
        try {
            logDebug({ "startChecker, show overlay permission system window" }, { TAG })

            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            // The package URI points the settings page at this app's own entry.
            intent.data = Uri.parse("package:$packageName")

            startActivity(intent)

            // The guide opens 450 ms after the settings page, and only if this activity is still
            // active by then.
            if (CloudConfigure.getBoolean(
                    "overlay_perm_show_half_guide", defValue = true
                )
            ) MainScope().launch {
                delay(450)
                if (isActivityActive(this@OverlayPermInvisibleMan)) {
                    SettingGuideActivity.start(this@OverlayPermInvisibleMan)
                }
            }

            // Set only after startActivity returned without throwing; a failure goes to the catch
            // block instead.
            hasRequested = true

            checkerJob?.cancel()
            // Polls about every 300 ms until the permission appears, the activity ends, or the
            // 3-second check fires.
            checkerJob = MainScope().launch loop@{
                val checkStartElapsedRealtime = SystemClock.elapsedRealtime()
                val ctx = this@OverlayPermInvisibleMan
                runCatching {
                    while (isActive) {
                        delay(300)

                        // Polls land at roughly 300, 600 … 3000 ms, so the first one that can pass
                        // this check comes at about 3300 ms.
                        if (ctx.lifecycle.currentState == Lifecycle.State.STARTED && SystemClock.elapsedRealtime() - checkStartElapsedRealtime > 3000) {
                            // Still started after 3 seconds: no system permission window was shown.
                            logDebug(
                                { "loop check, have not show any system permission window after 3 sec, break" },
                                { TAG }
                            )

                            grantedCallback?.invoke()
                            if (isActivityActive(ctx)) {
                                ctx.finish()
                            }
                            return@loop
                        }

                        // Once the activity is gone, polling stops quietly, and onDestroy handles
                        // the cleanup.
                        if (isActivityActive(ctx).not()) return@loop

                        if (FloatWindowGuideDialog.hasOverlayPermission()) {
                            logDebug({ "loop check, have got overlay permission, break" }, { TAG })

                            SettingGuideActivity.closeExisting()

                            // Relaunches this activity to bring the user back from the settings
                            // page as soon as the permission is granted.
                            ctx.startActivity(
                                Intent(
                                    ctx, OverlayPermInvisibleMan::class.java
                                )
                            )
                            return@loop
                        } else {
                            logDebug({ "loop check, no overlay permission, continue" }, { TAG })
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // Any failure to open settings is treated as finished, so the caller is never left
            // waiting.
            logError({ "start overlay permission system window fault" }, { TAG }, { e })
            grantedCallback?.invoke()
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Dropping the static callback stops this class from holding the caller after the screen
        // ends.
        grantedCallback = null

        checkerJob?.cancel()

        SettingGuideActivity.closeExisting()
    }

    override fun onResume() {
        super.onResume()

        SettingGuideActivity.closeExisting()

        // The guide is closed first, so it never stays on top when the checker finishes or reopens
        // settings.
        startChecker()
    }
}
