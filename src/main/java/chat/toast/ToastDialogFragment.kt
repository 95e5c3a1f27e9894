/*
 * Shows a short message with an optional icon in a centered, undimmed, non-cancelable dialog that
 * dismisses itself after a delay. newInstance packs the message, icon and duration into the
 * arguments bundle. The lazy properties read these values back on first use, which happens when
 * onViewCreated fills the view and schedules the dismissal on the main looper.
 */
package chat.toast

import analytics.BaseDialogFragment
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import ui.binding.DialogToastBinding

class ToastDialogFragment : BaseDialogFragment<DialogToastBinding>() {
    companion object {
        private const val ARG_MESSAGE = "message"
        private const val ARG_ICON_RES = "iconResId"
        private const val ARG_DURATION = "duration"

        fun newInstance(
            message: String,
            iconResId: Int? = null,
            duration: Long = 2000
        ): ToastDialogFragment {
            val fragment = ToastDialogFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_MESSAGE, message)
                // The icon is optional, so a missing one is stored as -1, and showToast hides the
                // icon view for that value.
                putInt(ARG_ICON_RES, iconResId ?: -1)
                putLong(ARG_DURATION, duration)
            }
            return fragment
        }
    }

    /**
     * Read on first access; requireArguments throws if the fragment has no arguments bundle.
     */
    val message: String by lazy { readMessageArg() }

    val iconResId: Int by lazy { readIconResArg() }

    private val duration: Long by lazy { readDurationArg() }

    private fun readMessageArg(): String {
        val arguments = requireArguments()
        return arguments.getString(ARG_MESSAGE) ?: ""
    }

    private fun readIconResArg(): Int {
        val arguments = requireArguments()
        return arguments.getInt(ARG_ICON_RES, -1)
    }

    private fun readDurationArg(): Long {
        val arguments = requireArguments()
        // Uses the same 2000 ms default as newInstance, so a bundle without a duration still
        // dismisses after two seconds.
        return arguments.getLong(ARG_DURATION, 2000)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogToastBinding
        get() = DialogToastBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        // Back presses and outside touches cannot close the dialog, so the delayed dismissal below
        // is what closes it.
        setCancelable(false)
        setNotTouchModal(false)
        setGravity(Gravity.CENTER)
        setSize(
            width = WindowManager.LayoutParams.WRAP_CONTENT,
            height = WindowManager.LayoutParams.WRAP_CONTENT
        )

        showToast()
    }

    private fun showToast() {
        val binding = binding
        // When there is no binding, the text and icon are skipped, but the dismissal is still
        // scheduled.
        if (binding != null) {
            binding.messageView.text = message
            if (iconResId != -1) {
                binding.iconView.setImageResource(this.iconResId)
                binding.iconView.visibility = View.VISIBLE
            } else {
                binding.iconView.visibility = View.GONE
            }
        }

        // Runs on the main looper after duration milliseconds, 2000 by default.
        Handler(Looper.getMainLooper()).postDelayed({
            dismissToast()
        }, duration)
    }

    private fun dismissToast() {
        this.dismissSafely()
    }
}
