/*
 * Shows Android toasts from anywhere by using BibleApplication's application context, so callers
 * need no Activity or View. Each message can be plain text or a string resource id, shown for a
 * long or short duration.
 */
package app.util2

import android.widget.Toast
import androidx.annotation.StringRes
import com.ralveria.dasbible.BibleApplication

object ToastHelper {

    fun showLongToast(message: String) {
        Toast.makeText(BibleApplication.getAppContext(), message, Toast.LENGTH_LONG).show()
    }

    fun showLongToast(@StringRes message: Int) {
        Toast.makeText(BibleApplication.getAppContext(), message, Toast.LENGTH_LONG).show()
    }

    fun showShortToast(message: String) {
        Toast.makeText(BibleApplication.getAppContext(), message, Toast.LENGTH_SHORT).show()
    }

    fun showShortToast(@StringRes message: Int) {
        Toast.makeText(BibleApplication.getAppContext(), message, Toast.LENGTH_SHORT).show()
    }
}
