/*
 * Shows an in-app dialog that asks the user to turn on notifications. The enable button opens
 * NotificationGuideMainActivity with the source "guide" and reports a click event. The close
 * button only dismisses the dialog. When the view is created, the dialog dims its background,
 * attaches debounced listeners and reports a show event. It also records the show time through
 * NotificationPermissionHelper.updateShowState, which is the timestamp that shouldShowGuide reads
 * to limit the guide to once a day. Binding inflation comes from the constructor and defaults to a
 * singleton function object.
 */
package com.ralveria.dasbible.notifier.guide.notification

import analytics.BaseDialogFragment
import analytics.DataReporter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util2.setDebouncedClickListener
import com.ralveria.dasbible.databinding.FragmentNotificationGuideBinding

/**
 * 说明：通知引导弹窗（仅 UI）。适用于应用内场景的引导用户开启通知权限。
 */
class NotificationGuideFragment(
    private val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentNotificationGuideBinding = InflateGuideBindingFunction
) : BaseDialogFragment<FragmentNotificationGuideBinding>() {

    /**
     * Overrides the base class hook with the constructor-supplied function, so a caller can pass
     * in another inflater.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentNotificationGuideBinding
        get() = inflater

    /**
     * 点击开启：打开通知引导页面并上报点击事件，然后关闭弹窗
     */
    private fun onEnableClick(view: View) {
        // If the fragment is detached, activity is null: nothing is opened or reported, but the
        // dialog is still dismissed below.
        activity?.let { act ->
            NotificationGuideMainActivity.start(act, "guide")
            DataReporter.reportEvent("noti_perm_guide_dialog_click")
        }
        dismissSafely()
    }

    /**
     * 点击关闭按钮：仅关闭弹窗
     */
    private fun onLaterClick(view: View) {
        dismissSafely()
    }

    /**
     * 绑定事件与样式，并记录本次展示
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDimAmount(0.55f)
        binding?.tvTurnOn?.setDebouncedClickListener(onClick = ::onEnableClick)
        binding?.ivClose?.setDebouncedClickListener(onClick = ::onLaterClick)
        // Runs every time the view is created, so a recreated dialog rewrites the timestamp.
        NotificationPermissionHelper.updateShowState()
        DataReporter.reportEvent("noti_perm_guide_dialog_show")
    }

    /**
     * Implements the function type directly so it can serve as the constructor's default value;
     * invoke only forwards to inflateBinding.
     */
    private object InflateGuideBindingFunction : (LayoutInflater, ViewGroup?, Boolean) -> FragmentNotificationGuideBinding {
        fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentNotificationGuideBinding {
            return FragmentNotificationGuideBinding.inflate(layoutInflater, container, attachToParent)
        }

        override fun invoke(
            layoutInflater: LayoutInflater,
            container: ViewGroup?,
            attachToParent: Boolean
        ): FragmentNotificationGuideBinding {
            return inflateBinding(layoutInflater, container, attachToParent)
        }
    }
}
