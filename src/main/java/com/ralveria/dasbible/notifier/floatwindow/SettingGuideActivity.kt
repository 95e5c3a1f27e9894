/*
 * Shows a short-lived overlay-permission guide screen that can be started from any Context, using
 * FLAG_ACTIVITY_NEW_TASK. It closes when its content is tapped, or on its own after 5 seconds if
 * still active. A static weak reference to the latest instance lets closeExisting finish it from
 * elsewhere. onDestroy also resets the hot-start ad manager's first-resume flag.
 */
package com.ralveria.dasbible.notifier.floatwindow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import analytics.DataReporter
import app.util2.isActivityActive
import com.ralveria.dasbible.ad.hotstart.HotStartAdManager
import com.ralveria.dasbible.base.BaseActivity
import ui.binding.FloatWindowSettingGuideBinding
import java.lang.ref.WeakReference
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SettingGuideActivity: BaseActivity<FloatWindowSettingGuideBinding>() {

    companion object {
        /**
         * Held weakly so the companion object does not keep a finished activity alive. It points
         * at the most recently created instance.
         */
        private var activityRef: WeakReference<SettingGuideActivity>? = null

        fun start(context: Context) {
            context.startActivity(
                Intent(context, SettingGuideActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }

        /**
         * 关闭已存在的 SettingGuideActivity（如果有）
         */
        fun closeExisting() {
            // Finishes only an active instance. If the referenced activity is inactive, the
            // reference is left for onDestroy to clear.
            activityRef?.get()?.let { activity ->
                if (activity.isActivityActive()) {
                    activity.finish()
                    activityRef = null
                }
            }
        }
    }

    override fun getBindingInflater(): (LayoutInflater) -> FloatWindowSettingGuideBinding {
        return FloatWindowSettingGuideBinding::inflate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.content.setOnClickListener { finishOnClick(this, it) }

        DataReporter.reportEvent("overlay_perm_guide_activity_show")

        // This scope is not tied to the activity, so the 5-second delay runs even after an earlier
        // close. The active check keeps it from finishing an already-closed screen.
        MainScope().launch {
            delay(5000L)
            if (isActivityActive()) {
                finish()
            }
        }

        activityRef = WeakReference(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        HotStartAdManager.setFirstResumeHandled(false)
        // The identity check keeps an older instance's destroy from clearing the reference to a
        // newer one.
        if (activityRef?.get() === this) {
            activityRef = null
        }
    }

}

private fun finishOnClick(activity: SettingGuideActivity, view: View) {
    activity.finish()
}
