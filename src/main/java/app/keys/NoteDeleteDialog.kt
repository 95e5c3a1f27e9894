/*
 * Shows a centered, full-width dialog with an input box prefilled from the "content" argument.
 * Delete runs deleteAction, and Save passes the current text to saveCallback. Either button then
 * closes the dialog. Callers assign both callbacks as public properties; if one is left null, its
 * button only dismisses.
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
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ralveria.dasbible.R

class NoteDeleteDialog : DialogFragment() {

    /**
     * Read only when the Delete button is tapped, so it can be assigned any time before that.
     */
    var deleteAction: (() -> Unit)? = null  // Callback for "Delete" action
    var saveCallback:  ((note: String) -> Unit)? = null // Callback for "Save" action

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // Transparent for custom layout
            setGravity(Gravity.CENTER) // Center the dialog
            setDimAmount(0.8f) // Dim the background
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because DialogFragment attaches the returned view to the dialog
        // itself.
        return inflater.inflate(R.layout.dialog_note_delete, container, false)
    }

    override fun onStart() {
        super.onStart()
        // By onStart the content is attached, so this overrides the layout's own size. The dialog
        // spans the screen width and its height wraps the content.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Retrieve passed data
        val note = arguments?.getString("content").orEmpty()

        val input = view.findViewById<EditText?>(R.id.delete_note_input_box).also {
            it?.setText(note)
        }

        // Set button actions
        view.findViewById<TextView?>(R.id.delete_note_button_delete)?.setOnClickListener {
            deleteAction?.invoke()
            // The state-loss variant avoids the exception plain dismiss throws if the host has
            // already saved its state.
            dismissAllowingStateLoss() // Close the dialog
        }

        view.findViewById<TextView?>(R.id.delete_note_button_save)?.setOnClickListener {
            // If the layout has no input box, the original note is passed back unchanged.
            saveCallback?.invoke(input?.text?.toString() ?: note)
            dismissAllowingStateLoss()
        }
    }


}
