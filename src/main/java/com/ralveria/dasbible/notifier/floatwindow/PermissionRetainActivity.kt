/*
 * Shows a full-screen prompt for either the overlay or the notification permission, chosen by an
 * intent extra, with a pulsing button to turn it on. launch puts the type and source into the
 * intent. onCreate reads them into the public fields permissionType and source, and initView
 * builds the text, insets handling, animation and click listeners. The file-level click handlers
 * read those fields back to route the user and tag analytics events. Every close path goes through
 * the overridden finish, and onDestroy stops the endless button animation.
 */
package com.ralveria.dasbible.notifier.floatwindow

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import analytics.DataReporter
import app.util2.cancelAnimator
import app.util2.isActivityActive
import app.util2.logDebug
import app.util2.overrideCloseTransition
import app.util2.overrideOpenTransition
import app.util2.setGlobalDebouncedClickListener
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.BaseActivity
import com.ralveria.dasbible.base.NewUserTracker
import ui.binding.PermissionRetainBinding
import com.ralveria.dasbible.notifier.guide.notification.NotificationGuideMainActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class PermissionRetainActivity : BaseActivity<PermissionRetainBinding>() {

    companion object {
        const val TYPE_OVERLAY = 0   // 悬浮窗权限
        const val TYPE_NOTIFICATION = 1  // 通知权限

        const val EXTRA_PERMISSION_TYPE = "extra_permission_type"
        const val EXTRA_FROM = "extra_from"

        /**
         * Starts the screen from an existing activity. The source tag defaults to an empty string,
         * and the transition override is applied to the calling activity right after
         * startActivity.
         */
        fun launch(activity: Activity, permissionType: Int, from: String = "") {
            val intent = Intent(activity, PermissionRetainActivity::class.java).apply {
                putExtra(EXTRA_PERMISSION_TYPE, permissionType)
                putExtra(EXTRA_FROM, from)
            }
            activity.startActivity(intent)
            activity.overrideCloseTransition(R.anim.slide_in_bottom, R.anim.shrink_exit)
        }
    }

    /**
     * Public so the file-level click handler can read it. Any value other than TYPE_NOTIFICATION
     * takes the overlay path both for the tip text and on click.
     */
    var permissionType: Int = TYPE_OVERLAY
    var source: String = ""
    /**
     * Kept only so onDestroy can cancel the infinite pulse. Without that cancel, the update
     * listener would keep touching the button after the screen is gone.
     */
    var animator: ValueAnimator? = null

    override fun getBindingInflater(): (LayoutInflater) -> PermissionRetainBinding {
        return PermissionRetainBinding::inflate
    }

    /**
     * Each exit goes through here: the close icon, the notification branch and the overlay
     * callback. That way the same exit transition is applied after super.finish() every time.
     */
    override fun finish() {
        super.finish()
        overrideOpenTransition(
            R.anim.shrink_return,
            R.anim.slide_out_bottom
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to TYPE_OVERLAY, and a missing source becomes an empty
        // string.
        permissionType = intent.getIntExtra(EXTRA_PERMISSION_TYPE, TYPE_OVERLAY)
        source = intent.getStringExtra(EXTRA_FROM) ?: ""
        initView()
    }

    private fun initView() {
        val activity = this
        // 关闭按钮
        viewBinding.icon.setGlobalDebouncedClickListener { finishOnClick(activity, it) }

        // 边缘到边缘处理
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root) { v, insets ->
            applyWindowInsets(activity, v, insets)
        }

        // 设置文本 emoji
        viewBinding.painText1.setEndLineIcons(
            listOf(
                R.drawable.ic_emoji_sad,
                R.drawable.ic_emoji_sad,
                R.drawable.ic_emoji_listen
            )
        )
        viewBinding.painText2.setEndLineIcons(
            listOf(
                R.drawable.ic_emoji_clock,
                R.drawable.ic_emoji_clock,
            )
        )
        viewBinding.painText3.setEndLineIcons(
            listOf(
                R.drawable.ic_emoji_ok,
                R.drawable.ic_emoji_ok,
            )
        )

        // 引导文本
        viewBinding.appealText1.text = SpannableString(
            getString(R.string.gentle_reminders, getString(R.string.reminders_auth))
        ).apply {
            // The sentence is formatted a second time to find where the keyword landed, matching
            // case-insensitively. If a translation doesn't contain the keyword verbatim, indexOf
            // returns -1 and no span is set. For example, a 6-character keyword found at index 10
            // is coloured over the range 10 to 16.
            val color = Color.parseColor("#c881ff")
            val keyWord = getString(R.string.reminders_auth)
            val start = getString(
                R.string.gentle_reminders,
                keyWord
            ).indexOf(keyWord, 0, ignoreCase = true)
            if (start >= 0) {
                val end = start + keyWord.length
                setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // Same highlight pattern as above, applied to the alert sentence and its keyword.
        viewBinding.appealText2.text = SpannableString(
            getString(R.string.instant_alert_for, getString(R.string.alerts_auth))
        ).apply {
            val color = Color.parseColor("#c881ff")
            val keyWord = getString(R.string.alerts_auth)
            val start = getString(
                R.string.instant_alert_for,
                keyWord
            ).indexOf(keyWord, 0, ignoreCase = true)
            if (start >= 0) {
                val end = start + keyWord.length
                setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // Same highlight pattern, applied to the verse sentence and its keyword.
        viewBinding.appealText3.text = SpannableString(
            getString(R.string.your_loved_verse, getString(R.string.never_forgotten))
        ).apply {
            val color = Color.parseColor("#c881ff")
            val keyWord = getString(R.string.never_forgotten)
            val start = getString(
                R.string.your_loved_verse,
                keyWord
            ).indexOf(keyWord, 0, ignoreCase = true)
            if (start >= 0) {
                val end = start + keyWord.length
                setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        // The else branch makes unknown types show the overlay tip, matching the overlay routing
        // on click.
        viewBinding.tipsContent.text = when (permissionType) {
            TYPE_NOTIFICATION -> getString(R.string.disable_notification)
            TYPE_OVERLAY -> getString(R.string.disable_overlay)
            else -> getString(R.string.disable_overlay)
        }

        val btn = viewBinding.ensureTurnOnText
        // The scale runs from 0.9 to 1.1 in 800 ms and then reverses, so one full pulse takes 1600
        // ms. It repeats until onDestroy cancels it.
        animator = ValueAnimator.ofFloat(0.9f, 1.1f).apply {
            duration = 800
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                val scale = animation.animatedValue as Float
                btn.scaleX = scale
                btn.scaleY = scale
            }
            start()
        }

        // 开启按钮
        btn.setGlobalDebouncedClickListener { onEnsureTurnOnClick(activity, it) }

        // 数据上报
        DataReporter.reportEvent(
            "main_push_page_show",
            bundleOf(
                "type" to if (permissionType == TYPE_OVERLAY) "overlay" else "noti",
                "from" to source
            )
        )
    }

    /**
     * Cancels the pulse and drops the reference once the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        animator?.cancelAnimator()
        animator = null
    }

}

/**
 * The view argument is unused. Closing goes through the overridden finish so the exit transition
 * runs.
 */
private fun finishOnClick(activity: PermissionRetainActivity, view: View) {
    activity.finish()
}

/**
 * The guide-click event is reported before the active check, so it is counted even when the
 * activity is no longer active. The page-click event and any navigation happen only for an active
 * activity.
 */
private fun onEnsureTurnOnClick(activity: PermissionRetainActivity, view: View) {
    logDebug({
        "onClick, turn on clicked, activity.alive is " +
                "${activity.isActivityActive()}, permissionType: ${activity.permissionType}"
    }, { "PermissionRetainTag" })
    DataReporter.reportEvent("permission_retain_guide_click")

    if (!activity.isActivityActive()) return

    // 数据上报
    DataReporter.reportEvent("main_push_page_click", bundleOf(
        "type" to if (activity.permissionType == PermissionRetainActivity.TYPE_OVERLAY) "overlay" else "noti",
        "from" to activity.source,
    ))

    // Notification type goes to the notification guide and closes immediately. The overlay type
    // and any other value hand off to OverlayPermInvisibleMan and close only in its callback.
    when (activity.permissionType) {
        PermissionRetainActivity.TYPE_NOTIFICATION -> {
            // 通知权限：跳转通知引导页
            logDebug({
                "onClick, show NotificationGuideMainActivity"
            }, { "PermissionRetainTag" })
            NotificationGuideMainActivity.start(activity, "guide")
            activity.finish()
        }
        PermissionRetainActivity.TYPE_OVERLAY -> {
            // 悬浮窗权限：隐形中间人方案
            logDebug({
                "onClick, show OverlayPermInvisibleMan"
            }, { "PermissionRetainTag" })
            // The callback checks the overlay permission again after the helper returns. Only if
            // it is now granted does it report overlay_perm_got and start new-user tracking. The
            // screen is closed in either case.
            OverlayPermInvisibleMan.launch(activity) {
                logDebug({
                    "onClick.OverlayPermInvisibleMan.callback, has overlay permission " +
                            "${PermissionAuthGuideDialog.hasOverlayPermission()}"
                }, { "PermissionRetainTag" })
                if (PermissionAuthGuideDialog.hasOverlayPermission()) {
                    DataReporter.reportEvent(
                        "overlay_perm_got",
                        bundleOf("from" to activity.source)
                    )

                    // MainScope() creates a fresh scope that is not tied to this activity, so the
                    // tracking coroutine keeps running after finish.
                    MainScope().launch {
                        NewUserTracker.trackNewUser()
                    }
                }
                activity.finish()
            }
        }
        else -> {
            // 默认：隐形中间人方案
            logDebug({
                "onClick, show OverlayPermInvisibleMan (default)"
            }, { "PermissionRetainTag" })
            // Mirrors the overlay branch, so unexpected type values behave exactly like
            // TYPE_OVERLAY.
            OverlayPermInvisibleMan.launch(activity) {
                logDebug({
                    "onClick.OverlayPermInvisibleMan.callback, has overlay permission " +
                            "${PermissionAuthGuideDialog.hasOverlayPermission()}"
                }, { "PermissionRetainTag" })
                if (PermissionAuthGuideDialog.hasOverlayPermission()) {
                    DataReporter.reportEvent(
                        "overlay_perm_got",
                        bundleOf("from" to activity.source)
                    )

                    MainScope().launch {
                        NewUserTracker.trackNewUser()
                    }
                }
                activity.finish()
            }
        }
    }
}

/**
 * Handles edge-to-edge layout. It zeroes the root's bottom padding and sets the statusBarHolder
 * height to the top system-bar inset; for example, a 63 px status bar gives a 63 px holder. If the
 * holder is missing or its params are not MarginLayoutParams, only the padding changes. Returning
 * CONSUMED stops the insets from being dispatched to child views.
 */
private fun applyWindowInsets(activity: PermissionRetainActivity, v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    v.updatePadding(bottom = 0)
    activity.findViewById<View>(R.id.statusBarHolder)?.let { holder ->
        (holder.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.height = systemBars.top
            holder.layoutParams = params
        }
    }
    return WindowInsetsCompat.CONSUMED
}
