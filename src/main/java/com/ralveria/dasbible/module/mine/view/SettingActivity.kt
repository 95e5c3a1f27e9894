/*
 * Drives the settings screen: rows for the privacy policy, the terms and ad consent, plus switches
 * for notification permission, the sticky notification service and the floating-window overlay
 * permission. The notification and overlay switches consume their touch events and act only on
 * ACTION_UP. They send the user to a system settings page, a guide screen or a permission request
 * instead of toggling themselves. Their checked state is therefore only rewritten when onResume or
 * onRequestPermissionsResult reads the real permission state again.
 */
package com.ralveria.dasbible.module.mine.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ralveria.dasbible.R
import com.ralveria.dasbible.ad.hotstart.HotStartAdManager
import com.ralveria.dasbible.base.BaseActivity
import com.ralveria.dasbible.base.NewUserTracker
import com.ralveria.dasbible.module.web.DefaultWebActivity
import com.ralveria.dasbible.notifier.StickNotificationService
import com.ralveria.dasbible.notifier.floatwindow.FloatWindowGuideDialog
import com.ralveria.dasbible.notifier.floatwindow.OverlayPermInvisibleMan
import com.ralveria.dasbible.notifier.guide.notification.NotificationGuideMainActivity
import com.ralveria.dasbible.notifier.guide.notification.NotificationPermissionHelper
import soldavan.multiplatform.SoldavanMobileAds
import kotlinx.coroutines.launch
import app.util2.logDebug
import app.util2.setDebouncedClickListener
import app.util2.setGlobalDebouncedClickListener
import androidx.annotation.RequiresApi
import analytics.DataReporter as AnalyticsHelper
import com.ralveria.dasbible.databinding.ActivitySettingBinding
import app.ads6.ConsentFormShowParameter

class SettingActivity : BaseActivity<ActivitySettingBinding>() {

    companion object {
        /**
         * Request code for the POST_NOTIFICATIONS request; any other code is passed on to the
         * superclass.
         */
        const val REQUEST_NOTIFICATION = 153
    }

    override fun getBindingInflater(): (LayoutInflater) -> ActivitySettingBinding {
        return ActivitySettingBinding::inflate
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The grant results are not inspected: whether the user granted or denied, the switch and
        // label are read again from the actual permission state.
        if (REQUEST_NOTIFICATION == requestCode) {
            refreshNotificationState()
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun initView() {
        viewBinding.run {
            clPrivacyPolicy.setDebouncedClickListener {
                // Opens the policy page in the in-app web activity, titled with the localized
                // string.
                DefaultWebActivity.start(this@SettingActivity,
                    getString(R.string.guide_privacy_policy),
                    "https://app-docs.example/privacy.html")
            }
            clTerms.setDebouncedClickListener {
                DefaultWebActivity.start(this@SettingActivity,
                    getString(R.string.guide_terms),
                    "https://app-docs.example/terms.html")
            }
            clAdPrivacy.setDebouncedClickListener {
                // Sends a consent-form parameter built with this activity, so the ad consent form
                // can be shown over it.
                SoldavanMobileAds sendParameter ConsentFormShowParameter(this@SettingActivity)
            }

            // Both test entries are hidden every time the screen is built.
            pushTest.visibility = View.GONE
            quizTest.visibility = View.GONE
            toolbar.onLeftIconClick = {
                finish()
            }

            // Returning true consumes every touch, so the switch never flips itself. Its displayed
            // state comes only from refreshNotificationState.
            switchButton.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    // Cleared on each tap before any branch below can take the user away from this
                    // screen.
                    HotStartAdManager.setFirstResumeHandled(false)
                    if (NotificationGuideMainActivity.isNotificationEnabled()) {
                        // 已经有通知权限，手动关闭时去设置页面
                        NotificationPermissionHelper.openNotificationSettings(this@SettingActivity)
                    } else {
                        // A true rationale result means an earlier request was denied. Otherwise
                        // the system dialog is requested directly, and its answer arrives in
                        // onRequestPermissionsResult with REQUEST_NOTIFICATION.
                        if (NotificationPermissionHelper.shouldShowRationale(this@SettingActivity)) {
                            // 第一次拒绝后弹出申请引导页面
                            NotificationGuideMainActivity.start(this@SettingActivity, "setting")
                        } else {
                            // 申请权限
                            requestPermissions(
                                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                                REQUEST_NOTIFICATION)
                        }

                    }
                }
                true
            }

            // The initial service state is read inside lifecycleScope, so the work is tied to this
            // activity's lifecycle.
            lifecycleScope.launch {
                sbService.isChecked = StickNotificationService.isServiceEnabled()
            }
            // Each click calls serviceEnable whatever the switch shows. The label follows the
            // switch through the checked-change listener below.
            sbService.setGlobalDebouncedClickListener {
                StickNotificationService.serviceEnable()
            }
            // p1 is the new checked state. Checked shows the turn-off text and unchecked shows the
            // turn-on text, so the label always offers the opposite action.
            sbService.setOnCheckedChangeListener { _, p1 ->
                tvServiceTurn.setText(
                    if (p1)
                        R.string.turn_off_service
                    else
                        R.string.turn_on_service
                )
            }

            // Consumes every touch like the notification switch does. The checked state and label
            // are refreshed in onResume after the user comes back.
            sbFloat.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    HotStartAdManager.setFirstResumeHandled(false)
                    // The current grant state is reported as "granted" in
                    // overlay_perm_switch_click and then chooses the branch.
                    val grandted = FloatWindowGuideDialog.hasOverlayPermission()
                    AnalyticsHelper.instance.reportEvent("overlay_perm_switch_click", Bundle().apply {
                        putBoolean("granted", grandted)
                    })
                    if (grandted) {
                        // runCatching stops the crash if no activity handles the overlay settings
                        // intent. Nothing is shown in that case.
                        runCatching {
                            startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION))
                        }
                    } else {
                        // The callback checks hasOverlayPermission again itself. Only a confirmed
                        // grant reports overlay_perm_got with from=setting and runs trackNewUser
                        // in lifecycleScope.
                        OverlayPermInvisibleMan.launch(this@SettingActivity) {
                            logDebug({ "got float window permission" }, { "SettingTag" })
                            if (FloatWindowGuideDialog.hasOverlayPermission()) {
                                AnalyticsHelper.instance.reportEvent(
                                    "overlay_perm_got",
                                    Bundle().apply {
                                        putString("from", "setting")
                                    })
                                lifecycleScope.launch {
                                    NewUserTracker.instance.trackNewUser()
                                }
                            }
                        }
                    }
                }
                true
            }

            // The ad privacy row becomes visible from this consent-status callback. Nothing in
            // this class hides it again.
            SoldavanMobileAds.setOnConsentStatusUpdatePreCallback {
                clAdPrivacy.visibility = View.VISIBLE
            }

        }
    }

    override fun onResume() {
        super.onResume()

        /**
         * 在onResume检测系统设置，从系统设置页回来时可以更新UI
         */
        refreshNotificationState()
        // The overlay switch and its label are refreshed only here, because the touch listener
        // never changes them. For example, a grant made in system settings shows up on return as a
        // checked switch with the turn-off text.
        viewBinding.sbFloat.isChecked = FloatWindowGuideDialog.hasOverlayPermission()
        viewBinding.tvFloatTurn.setText(getString(
            if (FloatWindowGuideDialog.hasOverlayPermission())
                R.string.turn_off_floating_window
            else
                R.string.turn_on_floating_window
        ))

    }

    /**
     * Shared by onResume and the permission result. The switch mirrors isNotificationEnabled and
     * the label offers the opposite action: enabled gives a checked switch with
     * turn_off_notifications, and disabled gives an unchecked switch with turn_on_notifications.
     */
    fun refreshNotificationState() {
        val isOpen = NotificationGuideMainActivity.isNotificationEnabled()
        logDebug({ "isOpen --- $isOpen" }, { "SettingActivity" })
        viewBinding.switchButton.isChecked = isOpen
        viewBinding.tvTurnOnOrOff.setText(getString(if (isOpen)
            R.string.turn_off_notifications
        else
            R.string.turn_on_notifications
        ))
    }

}
