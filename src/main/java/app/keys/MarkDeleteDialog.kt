/*
 * Shows a centered confirmation dialog for deleting an item. The window is made transparent and
 * dimmed in onCreateDialog and stretched to full width in onStart. The "type" argument picks which
 * info text appears, and the delete button runs onConfirm before closing.
 */
package app.keys

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ralveria.dasbible.R

class MarkDeleteDialog : DialogFragment() {

    /**
     * Set by the caller before showing. It is a plain property rather than an argument, so a
     * fragment recreated by the system has it null, and delete then only dismisses.
     */
    var onConfirm: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        d.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.CENTER)
            setDimAmount(0.8f)
        }
        return d
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_mark_delete, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing key or a missing arguments bundle both give 0, so any value except 1 shows the
        // mark text.
        val type = arguments?.getInt("type") ?: 0

        view.findViewById<android.widget.TextView>(R.id.delete_mark_button_delete)?.setOnClickListener {
            onConfirm?.invoke()
            // dismissAllowingStateLoss lets the click close the dialog even after the host's state
            // has been saved, where plain dismiss would throw.
            dismissAllowingStateLoss()
        }
        view.findViewById<android.widget.TextView>(R.id.delete_mark_button_cancel)?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        view.findViewById<android.widget.TextView>(R.id.delete_mark_infor)?.text =
            if (type == 1) this.getString(R.string.dialog_delete_info_note)
            else this.getString(R.string.dialog_delete_info_mark)
    }
}
