package app.util2

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DayUtils {

    /** The local day of [timeMs] as a yyyyMMdd key, the form the stored records use. */
    fun formatDate(timeMs: Long): String =
        SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(timeMs)

    /** Today's yyyyMMdd key. */
    fun today(): String = formatDate(System.currentTimeMillis())

    fun isSameDayMillis(firstMs: Long, secondMs: Long): Boolean = formatDate(firstMs) == formatDate(secondMs)

    /** Local midnight at the start of the day of [timeMs]. */
    fun startOfDay(timeMs: Long): Long = Calendar.getInstance().apply {
        timeInMillis = timeMs
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** Local midnight at the end of the day of [timeMs], which is the start of the next day. */
    fun endOfDay(timeMs: Long): Long = Calendar.getInstance().apply {
        timeInMillis = startOfDay(timeMs)
        add(Calendar.DAY_OF_MONTH, 1)
    }.timeInMillis

    /** Today's Calendar.DAY_OF_WEEK: 1 is Sunday, 7 is Saturday. */
    fun dayOfWeek(): Int = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)

    /** Whole local days from the day of [timeMs] to today. */
    fun daysAgo(timeMs: Long): Int {
        val then = Calendar.getInstance().apply { timeInMillis = timeMs }
        val now = Calendar.getInstance()
        var days = 0
        if (then.after(now)) return -1
        while (then.get(Calendar.YEAR) != now.get(Calendar.YEAR) ||
            then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            then.add(Calendar.DATE, 1)
            days++
        }
        return days
    }

    /** The days of this week, Sunday to Saturday, each at the current time of day. */
    fun currentWeekDates(): List<java.util.Date> {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK))
        return (0 until 7).map {
            val date = calendar.time
            calendar.add(Calendar.DATE, 1)
            date
        }
    }

    /** The first letter of the weekday's short name in the device language, e.g. "M". */
    fun weekdayLetter(date: java.util.Date): String =
        SimpleDateFormat("EEE", Locale.getDefault()).format(date).take(1).uppercase(Locale.getDefault())

    fun dayOfMonth(date: java.util.Date): Int =
        Calendar.getInstance().apply { time = date }.get(Calendar.DAY_OF_MONTH)

    fun isToday(date: java.util.Date): Boolean = isSameDayMillis(date.time, System.currentTimeMillis())

    /** The yyyyMMdd keys of this week, Sunday to Saturday. */
    fun currentWeekDateStrings(): List<String> {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK))
        val format = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        return (0 until 7).map {
            val key = format.format(calendar.time)
            calendar.add(Calendar.DATE, 1)
            key
        }
    }
}
