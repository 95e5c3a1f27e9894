/*
 * A dialog with two modes chosen by an integer type. Type 0 shows a network-error message with
 * only a close button. Types 1 and 2 show a waiting message with quit and stay buttons. showDialog
 * is the entry point: it reports a show event, creates the dialog, sets type, click and from,
 * attaches the dismiss listener and then shows it. onCreate reads those fields, so they must be
 * set before the dialog is shown. Quit reports an event, dismisses and calls click with 0. Stay
 * only dismisses and reports.
 */
package com.ralveria.dasbible.module.communite.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams
import androidx.core.view.isVisible
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.DataReporter
import com.ralveria.dasbible.databinding.DialogCommunityToastBinding
import com.ralveria.dasbible.util.safeCatchShow
import com.ralveria.dasbible.util.safeDismiss
import com.ralveria.dasbible.util.singleClick

class CommunityToastDialog(context: Context) : Dialog(context, R.style.DialogFragment) {

    /**
     * Stays null unless showDialog sets it; a null type, or any value other than 0, 1 or 2,
     * matches no branch in onCreate, so the views keep their layout defaults.
     */
    private var type:Int? = null
    private var click: ((Int) -> Unit)? = null
    private var from:String? = null
    companion object {
        const val TO_HELP = "to_Help"
        const val GET_HELP = "get_Help"
        fun showDialog(
            context: Context?,
            type:Int,
            from:String? = null,
            click: ((Int) -> Unit)? = null,
            onDismiss: (() -> Unit)? = null
        ) {
            // With no context, nothing is reported and no dialog is shown.
            if (context == null) return
            // Events are reported only for the two known origins; a null or other from reports
            // nothing, here and on the button clicks.
            if (from == GET_HELP){
                DataReporter.report("gethelp_back_pop_show")
            } else if (from == TO_HELP){
                DataReporter.report("tohelp_back_pop_show")
            }
            CommunityToastDialog(context).apply {
                this@apply.type = type
                this@apply.click = click
                this@apply.from = from
                // Set before showing, so onDismiss runs however the dialog closes: by a button, by
                // touching outside or by cancelling.
                setOnDismissListener { dispatchDismiss(onDismiss,it) }
                safeCatchShow()
            }

        }

        private fun dispatchDismiss(function: (() -> Unit)?, it: DialogInterface?) {
            // Runs the caller's onDismiss only when one was given; the DialogInterface is ignored.
            function.takeIf { it!=null }?.invoke()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding =  DialogCommunityToastBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Full width, wrap height, centered; this is applied after setContentView.
        window?.attributes?.apply {
            width = LayoutParams.MATCH_PARENT
            height = LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
        when(type){
            0 -> {
                binding.content.setText(R.string.community_net_error)
                binding.content.isVisible = true
                binding.content2.isVisible = false
                binding.ivQuit.isVisible = false
                binding.ivSure.isVisible = false

                binding.ivClose.isVisible = true
            }
            1,2 -> {
                binding.content.isVisible = false
                binding.content2.isVisible = true
                binding.ivQuit.isVisible = true
                binding.ivSure.isVisible = true
                // Type 1 gets waiting_for_you and type 2 gets waiting_for_you_help.
                binding.content2.text = if (type == 1){
                    context.getString(R.string.waiting_for_you)
                } else{
                    context.getString(R.string.waiting_for_you_help)
                }
                binding.ivQuit.singleClick {
                    if (from == GET_HELP){
                        DataReporter.report("gethelp_back_pop_quit_click")
                    } else if (from == TO_HELP){
                        DataReporter.report("tohelp_back_pop_quit_click")
                    }
                    safeDismiss()
                    // Quit is the only path that calls click, and it always passes 0, after the
                    // dialog is dismissed.
                    click?.invoke(0)
                }
                binding.ivSure.singleClick {
                    // Stay dismisses first and reports afterwards; it never calls click.
                    safeDismiss()
                    if (from == GET_HELP){
                        DataReporter.report("gethelp_back_pop_stay_click")
                    } else if (from == TO_HELP){
                        DataReporter.report("tohelp_back_pop_stay_click")
                    }

                }
                binding.ivClose.isVisible = false
            }
        }
        // The listener is attached for every type, but the close button is visible only in the
        // type 0 branch.
        binding.ivClose.singleClick {
            safeDismiss()
        }
        setCanceledOnTouchOutside(true)
    }

}
