/*
 * Shows a message through a ToastDialogFragment on the given activity, with an optional icon and
 * duration; a null activity does nothing.
 */
package app.util2

import androidx.fragment.app.FragmentActivity
import chat.toast.ToastDialogFragment

object SnackbarHelper {
    fun showSnackbar(
        activity: FragmentActivity?,
        message: String,
        icon: Int? = null,
        duration: Long = 2000
    ) {
        activity?.let {
            ToastDialogFragment.newInstance(message, icon, duration).showSafely(activity)
        }
    }
}
