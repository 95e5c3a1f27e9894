/*
 * Gives the day key that AdImpressionLimit compares to decide when to reset its daily count.
 */
package soldavan.multiplatform

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun currentDateFormatWithYearMonthDay(): String =
    SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
