/*
 * Shows a centered confirmation dialog with a clear button and a cancel button. Clear runs the
 * onDelete callback and then closes the dialog, while cancel only closes it. The companion show
 * sets the callback on a new instance before showing it under a fixed tag.
 */
package com.ralveria.dasbible.module.read.search

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.util2.setGlobalDebouncedClickListener
import com.ralveria.dasbible.R

class RecentDeleteDialog : DialogFragment() {
    var onDelete: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background lets only the inflated layout's own background show, and
        // 0.8 darkens the screen behind.
        dialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setGravity(Gravity.CENTER)
            it.setDimAmount(0.8f)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_search_recent_delete, container, false)
    }

    override fun onStart() {
        super.onStart()
        // This runs after super.onStart, once the dialog is showing, so its window fills the width
        // and wraps the content height.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        isCancelable = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If either view is missing, that button gets no click handler.
        view.findViewById<TextView>(R.id.clear_tv)?.let { it.setGlobalDebouncedClickListener(onClick = ::onClearClick) }
        view.findViewById<TextView>(R.id.cancel_tv)?.let { it.setGlobalDebouncedClickListener(onClick = ::onCancelClick) }
    }

    private fun onClearClick(v: View) {
        // The callback runs before the dismiss, and with no callback set the dialog just closes.
        onDelete?.invoke()
        // Unlike dismiss, this does not throw if the fragment's state was already saved.
        dismissAllowingStateLoss()
    }

    private fun onCancelClick(v: View) {
        dismissAllowingStateLoss()
    }

    companion object {
        fun show(fragmentManager: FragmentManager, delete: () -> Unit) {
            val dialog = RecentDeleteDialog()
            // The callback is assigned before show, so it is set by the time the buttons can be
            // clicked.
            dialog.onDelete = delete
            dialog.show(fragmentManager, "recent_delete")
        }
    }
}
