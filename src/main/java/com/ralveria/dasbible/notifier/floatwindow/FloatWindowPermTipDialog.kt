/*
 * Shows a centered tip dialog that invites the user to enable the overlay permission, with artwork
 * and text chosen by type. The companion show reports a show event, then copies activity, type and
 * subType into private fields and sets the dismiss callback before showSafely, because onCreate
 * reads those fields when the dialog is first shown. The setting button closes the dialog, reports
 * a click and starts OverlayPermInvisibleMan.launch. That launch callback reports overlay_perm_got
 * and triggers new-user tracking only when the permission is actually held.
 */
package com.ralveria.dasbible.notifier.floatwindow

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import analytics.DataReporter
import app.util2.dismissSafely
import app.util2.setGlobalDebouncedClickListener
import app.util2.showSafely
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.NewUserTracker
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ui.binding.FloatWindowPermTipBinding

class FloatWindowPermTipDialog(activity: FragmentActivity) : Dialog(activity, R.style.DialogFragment) {

    companion object {
        const val TYPE_HOME = "type_home"
        const val DEVOTION_TYPE = "devotion"
        const val PRAY_TYPE = "pray"

        const val TYPE_RESULT = "type_result"

        fun show(
            activity: FragmentActivity?,
            type: String? = null,
            subType: String? = null,
            callback: (() -> Unit)? = null
        ) {
            // With no activity, nothing is reported or shown and the callback is never called.
            activity ?: return

            // 首页通用
            if (type == TYPE_HOME) {
                DataReporter.reportMessage("float_window_perm_tip_home_show")
            } else if (type == TYPE_RESULT) {
                // subType is stored as given, so it may be null in this event.
                val bundle = Bundle()
                bundle.putString("subType", subType)
                DataReporter.reportEvent("float_window_perm_tip_result_show", bundle)
            }


            // Because the dismiss listener is set here, every close path ends by calling callback:
            // the setting button, the later button, the close icon and back.
            FloatWindowPermTipDialog(activity).apply {
                this.activity = activity
                this.type = type
                this.subType = subType
                setOnDismissListener {
                    callback?.invoke()
                }
            }.showSafely()
        }
    }

    /**
     * Separate from the constructor argument, which is not kept as a property. The setting click
     * needs it to start the permission flow.
     */
    private var activity: FragmentActivity? = null
    private var type: String? = null
    private var subType: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = FloatWindowPermTipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.attributes?.apply {

            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
        // Any other type, including null, keeps the layout's own image and texts.
        if (type == TYPE_HOME) {
            binding.ivBg.setImageResource(R.drawable.bg_float_window_reminder_main_dialog)
            binding.title.setText(R.string.stay_connected_with_god)
            binding.subTitle.setText(R.string.never_miss_daily_prayers_and_bible_study)
        } else if (type == TYPE_RESULT) {
            binding.ivBg.setImageResource(R.drawable.bg_float_window_reminder_result_dialog)
            binding.title.setText(R.string.walk_in_his_light)
            binding.subTitle.setText(R.string.stay_connected_for_daily_blessings_and_spiritual_growth)
        }
        binding.tvSettingNow.setGlobalDebouncedClickListener {
            // The dialog is dismissed before the permission flow starts, so callback runs at this
            // point and not after the result is known.
            dismissSafely()
            activity?.let { activity ->
                if (type == TYPE_HOME) {
                    DataReporter.reportMessage("fw_perm_tip_home_setting_click")
                } else if (type == TYPE_RESULT) {
                    val bundle = Bundle()
                    // Unlike in the show event, a missing subType is sent here as an empty string.
                    bundle.putString("subType", subType ?: "")
                    DataReporter.reportEvent("fw_perm_tip_result_setting_click", bundle)
                }
                OverlayPermInvisibleMan.launch(activity) {
                    if (FloatWindowGuideDialog.hasOverlayPermission()) {
                        val bundle = Bundle()
                        // from is fixed to "tip", while FloatWindowGuideDialog sends its caller's
                        // from value in the same event.
                        bundle.putString("from", "tip")
                        bundle.putString("type", type)
                        subType?.let {
                            bundle.putString("subType", it)
                        }
                        DataReporter.reportEvent("overlay_perm_got", bundle)
                        MainScope().launch {
                            NewUserTracker.trackNewUser()
                        }
                    }
                }
            }
        }
        binding.tvLater.setGlobalDebouncedClickListener {
            dismissSafely()
        }
        binding.ivClose.setGlobalDebouncedClickListener {
            dismissSafely()
        }

        // Outside touches are ignored, but back can still close the dialog because cancelable
        // keeps the Dialog default.
        setCanceledOnTouchOutside(false)
    }


}
