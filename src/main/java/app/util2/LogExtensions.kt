package app.util2

import android.content.Context

/** Debug messages that, like logDebug, are not written out. */
fun logMessage(msg: () -> String) = logDebug(msg)

fun printLog(msg: () -> String) = logDebug(msg)

/** Whether the app was installed today, the new user's first day. */
fun isFirstDayUser(context: Context): Boolean = isInstalledToday(context)
