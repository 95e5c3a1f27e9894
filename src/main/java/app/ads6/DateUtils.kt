/*
 * Formats the current date as yyyy-MM-dd using the default locale.
 */
package app.ads6

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun today(): String {
    val date = Date()

    val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    return formatter.format(date)
}
