package database

import android.content.Context
import com.ralveria.dasbible.BibleApplication

/** The application context for the reader's databases and book files. */
object AppHolder {
    val context: Context?
        get() = BibleApplication.instance
}
