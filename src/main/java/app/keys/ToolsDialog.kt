/*
 * Shows a bar at the bottom of the screen with Mark, Note and Cancel controls, which report taps
 * through markAction, noteAction and cancelAction. The window is transparent, undimmed and not
 * focusable, and back or outside taps cannot cancel it. It therefore closes only through Cancel or
 * an enabled action. updateSelection swaps the icons and fades the titles. The Mark and Note icons
 * respond only while the mark title is fully opaque.
 */
package app.keys

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ralveria.dasbible.R

class ToolsDialog : DialogFragment() {

    var noteAction: (() -> Unit)? = null
    var markAction: (() -> Unit)? = null
    var cancelAction: (() -> Unit)? = null
    private var noteIcon: ImageView? = null
    private var markIcon: ImageView? = null
    private var noteTitle: TextView? = null
    private var markTitle: TextView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Together with setCancelable(false), this means back presses and outside taps leave the
        // bar open.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        dialog.window?.let { window ->
            window.attributes.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE

            // Color value 0 is fully transparent, so only the inflated layout is visible.
            window.setBackgroundDrawable(ColorDrawable(0))
            window.setDimAmount(0.0f)
            window.setGravity(Gravity.BOTTOM)

        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_tools, container, false)
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.let { window ->
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Unlike the other two actions, this one dismisses before running its callback.
        view.findViewById<TextView?>(R.id.dialog_cancel)?.setOnClickListener {
            dismissAllowingStateLoss()
            cancelAction?.invoke()
        }

        // Both actions are only enabled while the mark title is fully opaque
        view.findViewById<ImageView?>(R.id.dialog_mark)?.also {
            it.setOnClickListener {
                // The alpha is read at tap time, so markTitle being assigned after this listener
                // is fine. If the title view is missing, taps are ignored.
                if (markTitle?.alpha == 1.0f){
                    markAction?.invoke()
                    dismissAllowingStateLoss()
                }
            }
        }.also {
            markIcon = it
        }

        view.findViewById<ImageView?>(R.id.dialog_note)?.also {
            it.setOnClickListener {
                if (markTitle?.alpha == 1.0f){
                    noteAction?.invoke()
                    dismissAllowingStateLoss()
                }
            }
        }.also {
            noteIcon = it
        }

        // These titles are what updateSelection fades; until this point, that method leaves them
        // unchanged.
        markTitle = view.findViewById(R.id.dialog_mark_title)
        noteTitle = view.findViewById(R.id.dialog_note_title)
    }

    /**
     * Until onViewCreated has run, every field is null and this call changes nothing.
     */
    fun updateSelection(selected: Boolean) {

        // Example: updateSelection(false) sets both titles to 0.3 and shows the unselected
        // drawables. Icon taps are then ignored because 0.3 is not 1.0.
        val alpha = if (selected) 1f else 0.3f
        markIcon?.setImageResource(if (selected) R.drawable.dialog_read_bookmark else R.drawable.dialog_read_bookmark_unselected)
        noteIcon?.setImageResource(if (selected) R.drawable.dialog_read_note else R.drawable.dialog_read_note_unselected)
        markTitle?.alpha = alpha
        noteTitle?.alpha = alpha

    }

}
