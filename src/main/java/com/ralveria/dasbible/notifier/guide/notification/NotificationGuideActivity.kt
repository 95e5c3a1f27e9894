package com.ralveria.dasbible.notifier.guide.notification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import com.ralveria.dasbible.ad.hotstart.HotStartAdManager
import com.ralveria.dasbible.base.BaseActivity
import com.ralveria.dasbible.databinding.ActivityNotificationGuideBinding
import java.lang.ref.WeakReference
import app.util2.isActivityActive
import app.util2.setLottieAnimation
import analytics.DataReporter as AnalyticsHelper

class NotificationGuideActivity : BaseActivity<ActivityNotificationGuideBinding>() {
    companion object {

        /**
         * Weak so this static field never keeps a finished activity alive. It points at the most
         * recently created guide.
         */
        private var currentActivity: WeakReference<NotificationGuideActivity>? = null

        /**
         * Starts the NotificationGuideActivity.
         *
         * @param act The activity from which to launch NotificationGuideActivity.
         */

        fun start(act: Activity) {
            val intent = Intent(act, NotificationGuideActivity::class.java)
            // Launch in a new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            act.startActivity(intent)
        }

        /**
         * Safely finishes the currently active NotificationGuideActivity.
         */
        fun finishCurrent() {
            // Use safe call ?. to finish() the activity if currentActivity is not null
            currentActivity?.get()?.run {
                // Ensure the activity is active before finishing
                if (isActivityActive) {
                    // If the activity was collected or is no longer active, only the field below
                    // is cleared.
                    finish()
                }
            }
            // Clear the reference after finishing
            currentActivity = null
        }
    }

    override fun getBindingInflater(): (LayoutInflater) -> ActivityNotificationGuideBinding =
        ActivityNotificationGuideBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any tap on the content dismisses the guide.
        viewBinding.root.setOnClickListener {
            finish()
        }
        viewBinding.lavButton.setLottieAnimation("lot/switch_button/images", "lot/switch_button/data.json", 3)

        viewBinding.lavButton.addAnimatorListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator) {}
            // The guide closes itself once the button animation ends. The check skips finish() for
            // an activity that is no longer active.
            override fun onAnimationEnd(animation: android.animation.Animator) {
                if (!isActivityActive) return
                finish()
            }

            override fun onAnimationCancel(animation: android.animation.Animator) {}
            override fun onAnimationRepeat(animation: android.animation.Animator) {}
        })

        AnalyticsHelper.logEvent("noti_perm_guide_activity_show")

        // Set last in onCreate so finishCurrent() reaches this instance. A newer guide replaces an
        // older one here.
        currentActivity = WeakReference(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is the same reset that NotificationGuideMainActivity.start() does before opening
        // its screen.
        HotStartAdManager.setFirstResumeHandled(false)
        // Clear the static reference so a destroyed activity is not kept.
        if (currentActivity?.get() === this) currentActivity = null
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Close the guide when the user touches outside the window.
        if (event?.action == MotionEvent.ACTION_OUTSIDE) {
            finish()
            return true // Event consumed
        }
        // For all other touch events, delegate to the superclass.
        return super.onTouchEvent(event)
    }
}
