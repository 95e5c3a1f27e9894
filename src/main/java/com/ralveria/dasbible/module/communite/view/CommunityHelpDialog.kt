/*
 * Shows a full-width, centered dialog in one of two modes, chosen by a numeric status: a
 * network-error notice with only a close button, or a leave confirmation with quit and stay
 * buttons. The companion show function reports a show event for the given help type. It then
 * copies status, help type and result callback into a fresh dialog, wires the dismiss callback and
 * shows it. onCreate reads those fields, so they must be set before the dialog is shown. Only the
 * quit button passes a result to onResult, and that result is 0; stay and close just dismiss.
 */
package com.ralveria.dasbible.module.communite.view

import analytics.DataReporter
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.util2.dismissSafely
import app.util2.setGlobalDebouncedClickListener
import app.util2.showSafely
import com.ralveria.dasbible.R
import ui.binding.CommunityToastBinding

class CommunityHelpDialog(context: Context) : Dialog(context, R.style.DialogFragment) {
    /**
     * Selects the layout mode in onCreate; any value other than 0, 1 or 2 keeps the layout's
     * default visibilities and attaches no quit or stay listeners.
     */
    private var status: Int? = null
    private var onResult: ((Int) -> Unit)? = null
    /**
     * Only GET_HELP_TYPE and TO_HELP_TYPE produce analytics events; null or any other string
     * reports nothing.
     */
    private var helpType: String? = null

    companion object {
        const val GET_HELP_TYPE = "get_Help"
        const val TO_HELP_TYPE = "to_Help"

        fun show(
            context: Context?,
            status: Int,
            helpType: String? = null,
            onResult: ((Int) -> Unit)? = null,
            onDismiss: (() -> Unit)? = null
        ) {
            // A null context returns before any event is reported or any dialog is built.
            if (context == null) return
            when (helpType) {
                GET_HELP_TYPE -> DataReporter.reportEvent("gethelp_back_pop_show")
                TO_HELP_TYPE -> DataReporter.reportEvent("tohelp_back_pop_show")
            }
            CommunityHelpDialog(context).apply {
                this.status = status
                this.onResult = onResult
                this.helpType = helpType
                // This runs on every dismissal, so it also fires after quit, stay, close or an
                // outside tap.
                setOnDismissListener { onDismiss?.invoke() }
            }.showSafely()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = CommunityToastBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Makes the window fill the screen width and wrap its content height, centered.
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }

        when (status) {
            // Network error: only the message and the close button are shown
            0 -> {
                binding.content.setText(R.string.community_net_error)
                binding.content.visibility = View.VISIBLE
                binding.subContent.visibility = View.GONE
                binding.ivQuit.visibility = View.GONE
                binding.ivSure.visibility = View.GONE
                binding.ivClose.visibility = View.VISIBLE
            }
            // Leave confirmation with quit / stay buttons
            1, 2 -> {
                binding.content.visibility = View.GONE
                binding.subContent.visibility = View.VISIBLE
                binding.ivQuit.visibility = View.VISIBLE
                binding.ivSure.visibility = View.VISIBLE

                // Status 1 shows waiting_for_you, and status 2 shows waiting_for_you_help.
                binding.subContent.setText(
                    if (status == 1) R.string.waiting_for_you else R.string.waiting_for_you_help
                )

                binding.ivQuit.setGlobalDebouncedClickListener { onQuitClick(it) }
                binding.ivSure.setGlobalDebouncedClickListener { onStayClick(it) }
                binding.ivClose.visibility = View.GONE
            }
        }

        // The close listener is attached in every mode, though ivClose is only visible for status
        // 0.
        binding.ivClose.setGlobalDebouncedClickListener { onCloseClick(it) }
        // Tapping outside cancels the dialog without calling onResult.
        setCanceledOnTouchOutside(true)
    }

    private fun onQuitClick(view: View) {
        when (helpType) {
            GET_HELP_TYPE -> DataReporter.reportEvent("gethelp_back_pop_quit_click")
            TO_HELP_TYPE -> DataReporter.reportEvent("tohelp_back_pop_quit_click")
        }

        // The dialog is dismissed first, so it is already closing when the caller handles the 0
        // result.
        dismissSafely()
        onResult?.invoke(0)
    }

    /**
     * Never calls onResult, so the caller only learns of a stay through onDismiss, the same as a
     * close.
     */
    private fun onStayClick(view: View) {
        dismissSafely()
        when (helpType) {
            GET_HELP_TYPE -> DataReporter.reportEvent("gethelp_back_pop_stay_click")
            TO_HELP_TYPE -> DataReporter.reportEvent("tohelp_back_pop_stay_click")
        }

    }

    private fun onCloseClick(view: View) {
        dismissSafely()
    }
}
