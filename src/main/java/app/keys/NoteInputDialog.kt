/*
 * Shows a bottom-anchored note editor that fills its labels and input box from the "title",
 * "content" and "note" arguments. Once the view is attached, it raises the soft keyboard. The
 * "type" argument switches the left button: normally it is Cancel, but with "delete" it reads
 * Delete and runs deleteAction. Save hands the typed text to saveCallback. Closing through
 * dismissAllowingStateLoss or by cancelling runs dismissAction, except in delete mode. Callbacks
 * have private setters, so callers supply them through the three set methods before the buttons
 * are used.
 */
package app.keys

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ralveria.dasbible.R

class NoteInputDialog : DialogFragment() {

    var saveCallback: ((newNote: String) -> Unit)? = null  // Callback for the saved note
        private set
    var dismissAction: (() -> Unit)? = null  // Callback for dismiss action
        private set
    var deleteAction: (() -> Unit)? = null  // Callback for delete action in delete mode
        private set
    /**
     * Stays empty until onViewCreated reads the argument, so a dismiss before that still runs
     * dismissAction.
     */
    private var type: String = ""
    private var inputBox: EditText? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // Transparent for custom layout
            setGravity(Gravity.BOTTOM) // Anchor the dialog to the bottom
            setDimAmount(0.8f) // Dim the background
        }
        return dialog
    }

    /**
     * Both buttons end here, so in normal mode Save is followed by dismissAction. For example,
     * with type "" and text "abc", saveCallback("abc") runs and then dismissAction().
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()

        if (type != "delete") {
            dismissAction?.invoke()
        }
    }

    /**
     * Back presses and outside taps arrive here instead of through dismissAllowingStateLoss, so
     * dismissAction is fired here too to cover those exits.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        if (type != "delete") {
            dismissAction?.invoke()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.dialog_note_input, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pass data to the dialog
        val args = arguments
        // A missing "type" becomes "", which selects the normal Cancel mode.
        type = arguments?.getString("type","" )?: ""

        view.findViewById<TextView>(R.id.note_input_book_title).also { it?.text = args?.getString("title") }
        view.findViewById<TextView>(R.id.note_input_book_row_content).also { it?.text = args?.getString("content") }

        view.findViewById<TextView?>(R.id.note_input_button_cancel).also {
            it?.text = if (type == "delete") view.context.getString(R.string.dialog_button_delete) else view.context.getString(R.string.dialog_button_cancel)
        }?.setOnClickListener {
            // In delete mode, deleteAction runs and the following dismiss skips dismissAction. The
            // caller therefore gets exactly one callback.
            if (type == "delete") this@NoteInputDialog.deleteAction?.invoke()
            dismissAllowingStateLoss()
        }

        view.findViewById<TextView?>(R.id.note_input_button_save).also {
            it?.setOnClickListener {
                // An absent input box sends an empty string rather than skipping the callback.
                saveCallback?.invoke(inputBox?.text?.toString()?:"")
                dismissAllowingStateLoss()
            }
        }

        view.findViewById<EditText?>(R.id.note_input_book_input_box)?.also {
            it?.setText(arguments?.getString("note") ?: "")
        }.also {
            // The field is stored even when null, so showKeyboard and Save just do nothing in that
            // case.
            inputBox = it
        }

        // Focus and showSoftInput are deferred until the view is attached to its window. A
        // keyboard request made before that point may be ignored.
        view.post { // Show the keyboard on a later pass of the UI loop
            showKeyboard()
        }
    }

    /**
     * Replaces any earlier callback; passing null leaves Save only closing the dialog.
     */
    fun setSaveCallbackForInput(callback: ((String) -> Unit)?) {
        saveCallback = callback
    }

    fun setOnDismissAction(action: (() -> Unit)?) {
        dismissAction = action
    }

    fun setOnDeleteAction(action: (() -> Unit)?) {
        deleteAction = action
    }

    private fun showKeyboard() {
        inputBox?.requestFocus()
        val imm = inputBox?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
        imm?.showSoftInput(inputBox, InputMethodManager.SHOW_IMPLICIT)
    }

}
