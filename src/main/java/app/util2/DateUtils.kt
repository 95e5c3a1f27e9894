/*
 * Turns epoch-millisecond timestamps into display strings and answers day-based questions about a
 * timestamp or about when the app was first installed. The install checks read firstInstallTime
 * from the package manager and return 0 or false if anything throws. Each call builds its own
 * Calendar and SimpleDateFormat objects, so no state is shared between calls.
 */
package app.util2

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@SuppressLint("SimpleDateFormat")
fun formatFullDate(timestamp: Long): String {
    // Zero and negative timestamps give an empty string instead of a formatted epoch date.
    return if (timestamp > 0L) {
        // The English locale keeps month names and AM/PM the same on every device language, e.g.
        // "March 5 at 3:07 PM".
        val inFormat = SimpleDateFormat("MMMM d 'at' h:mm a", Locale.ENGLISH)
        val date = Date(timestamp)
        inFormat.format(date)
    } else ""
}

@SuppressLint("SimpleDateFormat")
fun formatUpperDate(timestamp: Long): String {
    return if (timestamp > 0L) {
        val inFormat = SimpleDateFormat("MMM dd.yyy", Locale.ENGLISH)
        val date = Date(timestamp)
        // Uppercasing with Locale.ENGLISH gives a month abbreviation such as "MAR" without
        // locale-specific case rules.
        inFormat.format(date).uppercase(Locale.ENGLISH)
    } else ""
}

fun getHoursSinceInstall(context: Context): Int = runCatching {
    val currentTimeMillis = System.currentTimeMillis()
    val firstInstallTime = context
        .packageManager
        .getPackageInfo(context.packageName, 0).firstInstallTime

    // Returns 0 if the device clock is set before the install time; integer division truncates, so
    // 90 minutes since install gives 1.
    if (currentTimeMillis > firstInstallTime) {
        ((currentTimeMillis - firstInstallTime) / (60 * 60 * 1000)).toInt()
    } else 0
}.getOrElse { 0 }

fun isInstalledToday(context: Context) = runCatching {
    with(
        context.packageManager.getPackageInfo(context.packageName, 0)
    ) {
        val installedDate = Calendar.getInstance().apply {
            timeInMillis = firstInstallTime
        }
        DateUtils.isToday(installedDate.timeInMillis)
    }
}.getOrElse { false }

fun isInstalledYesterday(context: Context): Boolean {
    return runCatching {
        context.packageManager
            .getPackageInfo(context.packageName, 0).let { package_ ->
                val installedDate = Calendar.getInstance().apply {
                    timeInMillis = package_.firstInstallTime
                    // Moving the install time forward one day makes isToday true only when the
                    // install fell on yesterday's calendar day.
                    add(Calendar.DATE, 1)
                }
                DateUtils.isToday(installedDate.timeInMillis)
            }
    }.getOrElse { false }
}

fun isWithinLastMonth(timestamp: Long): Boolean {
    val calendarMillis = Calendar.getInstance().apply {
        timeInMillis = timestamp
    }

    val calendarNow = Calendar.getInstance().apply {
        // The comparison uses Calendar's compareTo, so the timestamp must be later than exactly 30
        // days before now, to the millisecond, not a calendar month.
        add(Calendar.DAY_OF_MONTH, -30)
    }

    return calendarMillis > calendarNow
}

fun isYesterday(timestamp: Long): Boolean {
    val calendarMillis = Calendar.getInstance().apply {
        timeInMillis = timestamp
    }

    val calendarNow = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, -1)
    }

    // Checking the year as well as the day-of-year stops the same day number in another year from
    // matching; subtracting a day from now also rolls January 1 back to December 31.
    return calendarMillis.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR) &&
            calendarMillis.get(Calendar.DAY_OF_YEAR) == calendarNow.get(Calendar.DAY_OF_YEAR)
}

@SuppressLint("SimpleDateFormat")
fun formatRelativeTime(timestamp: Long?) = runCatching {
    // A null timestamp, or any exception in this block, gives an empty string.
    if (timestamp != null) {
        val messageDate = Calendar.getInstance().apply {
            timeInMillis = timestamp
        }

        var hours = messageDate.get(Calendar.HOUR_OF_DAY)
        val minutes = messageDate.get(Calendar.MINUTE)
        var type = "AM"

        // Converts 24-hour time to 12-hour time: 0 becomes 12 AM, 12 stays 12 PM, and 13 becomes 1
        // PM.
        if (hours >= 12) {
            if (hours > 12) hours -= 12
            type = "PM"
        } else if (hours == 0) hours = 12

        if (DateUtils.isToday(timestamp))
            "$hours:${minutes.toString().padStart(2, '0')} $type"
        else {
            // Counting from the message day's midnight gives whole days, e.g. a message sent
            // yesterday at 23:00 and read today at 09:00 is 33 hours after that midnight, so 1
            // day.
            messageDate.set(Calendar.HOUR_OF_DAY, 0)
            messageDate.set(Calendar.MINUTE, 0)
            messageDate.set(Calendar.SECOND, 0)

            val difference =
                (System.currentTimeMillis() - messageDate.timeInMillis) / (1000 * 60 * 60 * 24)

            // Messages more than 30 whole days old show an absolute date and time in the device
            // locale instead.
            if (difference <= 30)
                "$difference days ago"
            else {
                val dateFormat = SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault()
                )
                dateFormat.format(timestamp)
            }
        }
    } else ""
}.getOrElse { "" }
