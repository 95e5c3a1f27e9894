/*
 * Shows a bottom-anchored dialog that guides the user to grant the draw-over-other-apps permission
 * and reports when it is granted. Callers check showGuide first, which returns true only while the
 * permission is missing and no display has been recorded today. show then builds the dialog,
 * attaches an optional dismiss callback and writes the current time under lastShowTimeKey. In
 * onCreate the layout is picked from PrivacyGuideFragment.config, the turn-on button hands off to
 * OverlayPermInvisibleMan.launch, and the dismiss listener stops the pulse animation and fires the
 * callback once.
 */
package com.ralveria.dasbible.notifier.floatwindow

import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.provider.Settings
import android.text.format.DateUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import analytics.DataReporter
import app.splash.PrivacyGuideFragment
import app.util2.DataStoreHelper
import app.util2.cancelAnimator
import app.util2.dismissSafely
import app.util2.isActivityActive
import app.util2.logDebug
import app.util2.setGlobalDebouncedClickListener
import app.util2.showSafely
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.NewUserTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class FloatWindowGuideDialog(val activity: Activity, val from: String) :
    Dialog(activity, R.style.DialogFragment) {

    companion object {
        const val lastShowTimeKey = "float_widow_guide_last_show_time"
        fun show(activity: Activity, from: String, callback: (() -> Unit)? = null) {
            FloatWindowGuideDialog(activity, from).withDismissCallback(callback).showSafely()
            // The timestamp is written in its own coroutine after showSafely is called, so a
            // showGuide check that runs before this write finishes can still see the previous
            // value.
            CoroutineScope(Dispatchers.Main).launch {
                DataStoreHelper.putLong(lastShowTimeKey, System.currentTimeMillis())
            }
        }

        // The guide is shown at most once a day, and only while the overlay permission is missing
        suspend fun showGuide(): Boolean {
            if (hasOverlayPermission()) {
                return false
            }
            // 0L is the default when the key was never written, and it is treated as never shown.
            val lastShowTime = DataStoreHelper.getLong(lastShowTimeKey, 0L)
            // For example, a value stored at 09:00 today makes this return false until midnight,
            // while a value from yesterday passes and the method returns true.
            if (lastShowTime != 0L && DateUtils.isToday(lastShowTime)) {
                return false
            }
            return true
        }

        fun hasOverlayPermission(): Boolean {
            return Settings.canDrawOverlays(BibleApplication.instance.applicationContext)
        }
    }

    /**
     * Only created for the PB layout. It is kept so the dismiss listener can cancel it, because it
     * repeats with no end.
     */
    private var animator: ValueAnimator? = null
    /**
     * Set through withDismissCallback before showing, and cleared after its first call so it runs
     * at most once.
     */
    private var dismissCallback: (() -> Unit)? = null

    fun withDismissCallback(callback: (() -> Unit)?): FloatWindowGuideDialog {
        this.dismissCallback = callback
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isPBVariant: Boolean = PrivacyGuideFragment.config.isPrivacyStep2Shown
        val layoutRes = if (isPBVariant) {
            R.layout.dialog_floatwindow_guide_pb
        } else {
            R.layout.dialog_floatwindow_guide
        }
        setContentView(layoutRes)

        // 初始化 PB 特有的元素和动画
        if (isPBVariant) {
            findViewById<TextView>(R.id.tv_tips_content).alpha = 0.6f
            findViewById<TextView>(R.id.tv_ensure_turn_on)?.let { tv ->
                animator = ValueAnimator.ofFloat(0.9f, 1.1f).apply {
                    duration = 800
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = LinearInterpolator()
                    addUpdateListener { anim ->
                        val scale = anim.animatedValue as Float
                        tv.scaleX = scale
                        tv.scaleY = scale
                    }
                    start()
                }
            }
        }
        // The dialog spans the full width, takes its content's height and sits at the bottom of
        // the screen.
        window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
        }
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        findViewById<View>(R.id.iv_close).setGlobalDebouncedClickListener {
            dismissSafely()
        }
        // Each way of closing passes through here: the close icon, back, an outside touch and the
        // end of the permission flow.
        setOnDismissListener {
            animator?.cancelAnimator()
            animator = null
            this.dismissCallback?.invoke()
            this.dismissCallback = null
        }
        findViewById<View>(R.id.tv_ensure_turn_on).setGlobalDebouncedClickListener {
            logDebug({ "onClick, turn on clicked, activity.alive is ${activity.isActivityActive()}" }, { "OverlayPermTag" })
            DataReporter.reportMessage("overlay_perm_guide_dialog_click")
            // When the activity is no longer active, the click is only logged and reported, and
            // the dialog stays open.
            if (activity.isActivityActive()) {
                logDebug({ "onClick, show OverlayPermInvisibleMan" }, { "OverlayPermTag" })
                OverlayPermInvisibleMan.launch(activity) {
                    logDebug({ "onClick.OverlayPermInvisibleMan.callback, has overlay permission ${hasOverlayPermission()}" }, { "OverlayPermTag" })
                    // Permission is checked again here rather than assumed. The grant event
                    // carries the caller's from value, and new-user tracking runs in a fresh
                    // main-thread scope.
                    if (hasOverlayPermission()) {
                        val bundle = Bundle()
                        bundle.putString("from", from)
                        DataReporter.reportEvent("overlay_perm_got", bundle)
                        MainScope().launch {
                            NewUserTracker.trackNewUser()
                        }
                    }
                    // Dismisses whether or not permission was granted.
                    dismissSafely()
                }
            }
        }

        // Reported once per onCreate, after the views and listeners are set up.
        DataReporter.reportMessage("overlay_perm_guide_dialog_show")
    }
}
