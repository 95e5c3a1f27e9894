/*
 * Chooses today's prayer or devotion text and reads the user's prayer history. Prayer text comes
 * first from a remote JSON config indexed by days since first run. Otherwise it comes from a
 * language-specific asset file, and matchedData picks that file's entry by today's day and month.
 * Hours before 17:00 count as morning, and that split also sets the reminder window and which
 * record type isPrayNow checks.
 */
package com.ralveria.dasbible.module.pray.repository

import android.content.Context
import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.base.CloudConfigure
import com.ralveria.dasbible.module.pray.data.BaseData
import com.ralveria.dasbible.module.pray.data.DevotionData
import com.ralveria.dasbible.module.pray.data.PrayData
import com.ralveria.dasbible.module.pray.db.PrayDatabase
import com.ralveria.dasbible.module.pray.db.bean.PrayRecord
import com.ralveria.dasbible.util.CalendarUtils
import com.ralveria.dasbible.util.FileUtils
import com.ralveria.dasbible.util.getAssetLanguage
import com.ralveria.dasbible.util.logDebug

import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

object PrayHelper {
    private const val PRAY_AB_TEST_CONFIGS_DEFAULT = ""

    fun isMorning(): Boolean {
        return isMorning(Calendar.getInstance(TimeZone.getDefault()))
    }

    /**
     * Hours 0 through 16 count as morning, so 16:59 is morning and 17:00 is night, the same
     * boundary used in getCurrentPrayHintTimeInterval.
     */
    private fun isMorning(cal: Calendar): Boolean {
        val hour = cal.get(Calendar.HOUR_OF_DAY)
        return (hour in 0..16)
    }


    private const val LOG_TAG = "PrayHelper"
    /**
     * Entries are sorted by day and indexed by the whole-day gap since firstRuntime, so a gap of 2
     * returns the third entry. The result is null for installs whose first version code is below
     * 16, an empty config, a non-positive firstRuntime, a gap outside the list, or JSON that fails
     * to parse.
     */
    private val cloudPrayData: PrayData?
        get() {

            if (BibleApplication.app.firstInstallVerCode < 16) {
                return null
            }

            val json = CloudConfigure.getString(
                "pray_ab_test_configs",
                ""
            ).trim()
            logDebug({ "getCloudPrayData, pray_ab_test_configs=$json" }, { LOG_TAG })


            if (json.isNotEmpty()) {
                val listType: Type = object : TypeToken<List<PrayData>?>() {}.type
                try {
                    val list: List<PrayData> = Gson().fromJson<List<PrayData>>(json, listType)
                    if (list.isNotEmpty()) {

                        val sortedList = list.sortedBy { it.day }


                        val firstRuntime = BibleApplication.app.firstRuntime

                        if (firstRuntime > 0) {
                            val gap = CalendarUtils.getDayGapWith(firstRuntime)

                            if (gap in 0..<sortedList.size) {
                                return sortedList[gap]
                            }
                        }

                    }
                } catch (e: Exception) {

                }

            }

            return null
        }

    private val devotionFileName: String
        get() {
            val curLang = getAssetLanguage()
            // Only pt and es have their own asset, and every other language uses the default file.
            return if (curLang == "pt" || curLang == "es") {
                "devotion_$curLang.txt"
            } else {
                "devotion.txt"
            }
        }

    private val prayFileName: String
        get() {
            val curLang = getAssetLanguage()
            return if (curLang == "pt" || curLang == "es") {
                "pray_$curLang.txt"
            } else {
                "pray.txt"
            }
        }

    /**
     * Returns null when the asset is empty or fails to parse, and otherwise returns the entry
     * matchedData picks for today.
     */
    fun getCurrentDevotionData(context: Context): DevotionData? {
        val json =
            FileUtils.readXORFileFromAssets(context, devotionFileName, 0x3C.toByte())
        if (!TextUtils.isEmpty(json)) {
            val listType: Type =
                object : TypeToken<List<DevotionData?>?>() {}.type
            try {
                val dataList: List<DevotionData> =
                    Gson().fromJson<List<DevotionData>>(json, listType)
                return matchedData(dataList)
            } catch (e: Exception) {
                return null
            }
        }
        return null
    }

    fun getCurrentPrayData(context: Context): PrayData? {
        val data = cloudPrayData
        if (data != null) {
            // The cloud entry is used only when the current half of the day has both daily and
            // content text, and otherwise the asset file is tried.
            if (isMorning() && data.m.daily.isNotEmpty() && data.m.content.isNotEmpty()) {
                return data
            } else if (!isMorning() && data.n.daily.isNotEmpty() && data.n.content.isNotEmpty()) {
                return data
            }
        }

        val json =
            FileUtils.readXORFileFromAssets(context, prayFileName, 0x3C.toByte())
        if (!TextUtils.isEmpty(json)) {
            val listType: Type =
                object : TypeToken<List<PrayData?>?>() {}.type
            try {
                val dataList: List<PrayData> =
                    Gson().fromJson<List<PrayData>>(json, listType)
                return matchedData(dataList)
            } catch (e: Exception) {
                return null
            }
        }
        return null
    }

    /**
     * Returns the window that contains now, with an inclusive end: before 17:00 it runs from
     * today's midnight to 16:59:59.999, and otherwise from 17:00 to 23:59:59.999.
     */
    fun getCurrentPrayHintTimeInterval(): Pair<Long, Long> {
        val cal = Calendar.getInstance(TimeZone.getDefault())
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0

        cal[Calendar.HOUR_OF_DAY] = 0
        val startTimeMorning = cal.timeInMillis

        cal[Calendar.HOUR_OF_DAY] = 17
        val endTimeNoonAndEvening = cal.timeInMillis
        // Adding a day before zeroing the hour gives the next midnight, and Calendar rolls over
        // month and year ends.
        cal.add(Calendar.DAY_OF_MONTH, 1)
        cal[Calendar.HOUR_OF_DAY] = 0
        val endTimeNight = cal.timeInMillis
        val curTime = System.currentTimeMillis()
        if (startTimeMorning <= curTime && curTime < endTimeNoonAndEvening) {
            // 上午
            return Pair(startTimeMorning, endTimeNoonAndEvening - 1)
        }

        return Pair(endTimeNoonAndEvening, endTimeNight - 1)
    }

    suspend fun getDevotionDataOfThisWeek(): List<PrayRecord> {
        // Type 3 is devotion, and results are limited to the date strings of the current week.
        val dates = CalendarUtils.thisWeekDates
        return PrayDatabase.getDatabase().prayRecordDao()
            .query(arrayListOf(3), dates)
    }

    suspend fun getPrayCount(): Int {
        val dao = PrayDatabase.getDatabase().prayRecordDao()
        // No date is passed, so the DAO's null-date branch counts every morning and night record
        // ever stored.
        return dao.query(
            arrayListOf(1, 2)
        ).size
    }

    suspend fun getPrayDataOfThisWeek(typeList: ArrayList<Int>? = null): List<PrayRecord> {
        val dates = CalendarUtils.thisWeekDates
        return PrayDatabase.getDatabase().prayRecordDao().query(
            typeList ?: arrayListOf(
                1,
                2
            ), dates
        )
    }

    /**
     * The yyyyMMdd pattern alone makes every moment of one local day format to the same
     * eight-digit string.
     */
    fun getPrayerDate(prayTimestamp: Long): String {
        val now = Calendar.getInstance()
        now.timeInMillis = prayTimestamp
        now[Calendar.HOUR_OF_DAY] = 0
        now[Calendar.MINUTE] = 0
        now[Calendar.SECOND] = 0
        now[Calendar.MILLISECOND] = 0
        val date = now.time
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        return sdf.format(date)
    }

    suspend fun isDevotionNow(): Boolean {
        val date = getPrayerDate(System.currentTimeMillis())

        val dao = PrayDatabase.getDatabase().prayRecordDao()

        return dao.query(
            arrayListOf(3), date
        ).isNotEmpty()

    }

    /**
     * Only the current half's type is checked, so a morning record does not count as praying after
     * 17:00.
     */
    suspend fun isPrayNow(): Boolean {
        val type = if (isMorning()) 1 else 2
        val date = getPrayerDate(System.currentTimeMillis())

        val dao = PrayDatabase.getDatabase().prayRecordDao()
        return dao.query(
            arrayListOf(type), date
        ).isNotEmpty()

    }

    /**
     * Keeps entries whose day equals today's day of month and prefers the one with the nearest
     * month by absolute difference. Ties keep the earlier entry, and an exact month match stops
     * the loop. Example: in month 3 on day 5, entries (month 1, day 5) and then (month 4, day 5)
     * give differences of 2 and 1, so the month 4 entry wins. The result is null for a null or
     * empty list, or when no entry has today's day.
     */
    fun <T : BaseData> matchedData(dataList: List<T>?): T? {
        if (dataList != null && dataList.isNotEmpty()) {
            var closestT: T? = null
            val cal = Calendar.getInstance(TimeZone.getDefault())
            val month: Int = cal[Calendar.MONTH] + 1
            val day: Int = cal[Calendar.DAY_OF_MONTH]
            for (t in dataList) {
                if (t.day == day) {
                    if (closestT == null) {
                        closestT = t
                    } else if (abs(closestT.month - month) > abs(t.month - month)) {
                        closestT = t
                    }
                    if (abs(t.month - month) == 0) break
                }
            }
            return closestT
        }
        return null
    }
}
