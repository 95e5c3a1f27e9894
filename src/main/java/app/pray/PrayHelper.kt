/*
 * Supplies the current day's devotion and prayer content and answers questions about stored prayer
 * records. getDevotionData and getPrayData each drop both caches when the supported language
 * changes. Each then reloads its own cache through clearIfNotToday whenever that cache is missing
 * or holds another month or day. Prayer content comes from a cloud A/B list when an entry applies
 * to this install and has text for the current half of the day; otherwise it comes from the
 * language-specific devotion database. DEVOTION_HOUR splits each day into two halves, which drive
 * isPrayNow, getDevotionWindow and the A/B check.
 */
package app.pray

import android.content.Context
import app.prayer.data.PrayDevotionDao
import model.Pray
import entity.PrayerRecord
import analytics.CloudConfigure
import app.util2.DayUtils
import app.util2.getLanguage
import app.util2.getSupportedLanguage
import app.util2.logDebug
import app.util2.logLazy
import com.google.gson.Gson
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.module.pray.data.BaseData
import com.ralveria.dasbible.module.pray.data.DevotionData
import com.ralveria.dasbible.module.pray.data.PrayData
import com.ralveria.dasbible.module.pray.db.PrayDatabase
import com.ralveria.dasbible.module.pray.db.PrayDevotionDb
import com.ralveria.dasbible.module.pray.db.PrayDevotionEsDb
import com.ralveria.dasbible.module.pray.db.PrayDevotionPtDb
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * 用于管理祷告数据，按当天日期在内存中缓存，日期或语言变化时自动更新内存中的数据。
 * */
object PrayHelper {
    private const val DEVOTION_HOUR = 17
    private const val TAG = "PrayHelper"

    const val EMPTY = ""

    /**
     * These are per-day caches shared by the two getters; null means not yet loaded or nothing
     * found, and either case makes the next getter call reload.
     */
    private var cachedDevotionData: DevotionData? = null
    private var cachedPrayData: PrayData? = null

    private var currentLanguage: String = getSupportedLanguage()

    private fun resetCacheIfLanguageChanged() {
        val newLanguage = getSupportedLanguage()
        if (newLanguage != currentLanguage) {
            cachedDevotionData = null
            cachedPrayData = null
            currentLanguage = newLanguage
        }
    }

    private fun loadDevotionData(month: Int, day: Int) {
        cachedDevotionData = getDevotionDb().getDevotion(month, day)?.toDevotionData()
    }

    /**
     * Compares the cached item's month and day with the local calendar; MONTH is zero-based, hence
     * the +1. On a mismatch or a null item it runs call with today's values, and that callback is
     * what refreshes the cache field. A load that finds nothing leaves the field null, so the next
     * call tries again.
     */
    private fun <T : BaseData> clearIfNotToday(t: T?, call: (Int, Int) -> Unit): T? {
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        val currMonth = 1 + calendar.get(Calendar.MONTH)
        val currtDay = calendar.get(Calendar.DAY_OF_MONTH)

        return if (null == t || currtDay != t.day || currMonth != t.month) {
            call(currMonth, currtDay)
            null
        } else {
            t
        }
    }

    /**
     * Spanish and Portuguese use their own databases; any other language code uses the default
     * devotion database.
     */
    private fun getDevotionDb(): PrayDevotionDao {
        val language = getLanguage()
        return when (language) {
            "es" -> PrayDevotionEsDb.getDatabase().dao()
            "pt" -> PrayDevotionPtDb.getDatabase().dao()
            else -> PrayDevotionDb.getDb().getDevotionDao()
        }
    }

    private fun logCloudConfig(value: String): String {
        return "getCloudPrayData, pray_ab_test_configs=$value"
    }

    /**
     * Returns the A/B entry indexed by days since first run. For example, with three entries
     * sorted by day and a first run two days ago, index 2 is returned. It returns null at three
     * days or more, when the first-run time is not positive, or when the JSON fails to parse.
     */
    private fun pickAbTestPrayData(): PrayData? {
        if (BibleApplication.instance.getInstallVersionValue() < 76) {
            return null
        }

        val cloudConfig = CloudConfigure.getString("pray_ab_test_configs", EMPTY).trim()
        logDebug({ logCloudConfig(cloudConfig) }, { TAG })

        if (cloudConfig.isNotEmpty()) {
            val typeOfT = PrayDataListType().type
            try {
                var list: List<PrayData> = Gson().fromJson(cloudConfig, typeOfT)

                if (list.isNotEmpty()) {
                    list = list.sortedBy { it.day }

                    val firstTime = BibleApplication.instance.getFirstRuntimeMsValue()
                    if (firstTime > 0) {
                        val pastDays = DayUtils.daysAgo(firstTime)

                        if (pastDays in 0 until list.size) {
                            return list[pastDays]
                        }
                    }
                }
            } catch (ignored: Exception) {
            }
        }

        return null
    }

    private class PrayDataListType : TypeToken<List<PrayData>>()

    /**
     * True for hours 0 through 16: 16:59 counts as before, 17:00 does not.
     */
    private fun isBeforeDevotionHour(calendar: Calendar): Boolean {
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        return hour in 0..<DEVOTION_HOUR
    }

    fun isMorning(): Boolean = isBeforeDevotionHourNow()

    fun isBeforeDevotionHourNow(): Boolean {
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        return isBeforeDevotionHour(calendar)
    }

    /**
     * Validity is checked only against the half of the day that is current at load time; the
     * result then stays cached until the date or language changes.
     */
    private fun loadPrayData(month: Int, day: Int) {
        val abTestData = pickAbTestPrayData()

        if (null != abTestData) {
            val isBefore = isBeforeDevotionHourNow()

            val valid = if (isBefore) {
                abTestData.m.daily.isNotEmpty() && abTestData.m.content.isNotEmpty()
            } else {
                abTestData.n.daily.isNotEmpty() && abTestData.n.content.isNotEmpty()
            }

            if (valid) {
                cachedPrayData = abTestData
                return
            }
        }

        // The true row fills m, the half checked before DEVOTION_HOUR, and the false row fills n;
        // both rows must exist, and the title comes from the true row.
        val curvalE = getDevotionDb().getPray(month, day, true)
        val nextVal = getDevotionDb().getPray(month, day, false)

        logLazy { logPrayDataM(curvalE) }
        logLazy { logPrayDataN(nextVal) }

        if (null != curvalE && null != nextVal) {
            cachedPrayData = PrayData(month, day, curvalE.toPrayContent(), nextVal.toPrayContent(), curvalE.getTitle())
        } else {
            cachedPrayData = null
        }
    }

    private fun logPrayDataM(curvalE: Pray?): String {
        return "getCurrentPrayData m = $curvalE"
    }

    private fun logPrayDataN(nextVal: Pray?): String {
        return "getCurrentPrayData n = $nextVal"
    }

    fun getDevotionData(context: Context): DevotionData? {
        resetCacheIfLanguageChanged()
        clearIfNotToday(cachedDevotionData) { month, day -> loadDevotionData(month, day) }
        return cachedDevotionData
    }

    fun getPrayData(context: Context): PrayData? {
        resetCacheIfLanguageChanged()
        clearIfNotToday(cachedPrayData) { month: Int, day: Int -> loadPrayData(month, day) }
        return cachedPrayData
    }

    /**
     * Returns the current half of the day as inclusive millisecond bounds: at 10:00 the bounds are
     * midnight to 16:59:59.999, and at 20:00 they are 17:00 to 23:59:59.999.
     */
    fun getDevotionWindow(): Pair<Long, Long> {
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        calendar.set(Calendar.HOUR_OF_DAY, 0)
        val today0 = calendar.timeInMillis
        calendar.set(Calendar.HOUR_OF_DAY, DEVOTION_HOUR)
        val today5 = calendar.timeInMillis
        // Adding a day before resetting the hour yields the next midnight, so the evening window
        // ends one millisecond before it.
        calendar.add(Calendar.DATE, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        val tomorrow0 = calendar.timeInMillis

        val currentTime = System.currentTimeMillis()

        return if (currentTime in today0 until today5) {
            Pair(today0, today5 - 1)
        } else {
            Pair(today5, tomorrow0 - 1)
        }
    }

    suspend fun loadDailyPrayRecords(): List<PrayerRecord> {
        // Queries type 3 records, the type isDevotionNow checks, for each date of the current
        // week.
        val dates = DayUtils.currentWeekDateStrings()
        val types = arrayListOf(3)
        return PrayDatabase.Db.getPrayDao().queryByTypesAndDates(types, dates)
    }

    suspend fun getPrayCount(): Int {
        val types = arrayListOf(1, 2)
        // Counts every row the DAO returns for types 1 and 2 when given a null date.
        return PrayDatabase.Db.getPrayDao().queryByTypeAndDate(types, null).size
    }

    suspend fun loadPrayRecords(types: ArrayList<Int>? = null): List<PrayerRecord> {
        val dates = DayUtils.currentWeekDateStrings()
        // Null types default to 1 and 2, the same pair isPrayNow chooses between.
        val supportedTypes = types ?: arrayListOf(1, 2)
        return PrayDatabase.Db.getPrayDao().queryByTypesAndDates(supportedTypes, dates)
    }

    /**
     * Builds the yyyyMMdd key used to look up a day's records, in the default time zone.
     */
    fun formatDateKey(dateMs: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = dateMs
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val dt = calendar.time
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        return sdf.format(dt)
    }

    suspend fun isDevotionNow(): Boolean {
        val dateKey = formatDateKey(System.currentTimeMillis())
        val types = arrayListOf(3)
        val recordList = PrayDatabase.Db.getPrayDao().queryByTypeAndDate(types, dateKey)
        return recordList.isNotEmpty()
    }

    suspend fun isPrayNow(): Boolean {
        val dateKey = formatDateKey(System.currentTimeMillis())
        // Type 1 is checked before DEVOTION_HOUR and type 2 after it, so a type 1 record does not
        // count in the evening.
        val type = if (isBeforeDevotionHourNow()) {
            1
        } else {
            2
        }

        val types = arrayListOf(type)
        return PrayDatabase.Db.getPrayDao().queryByTypeAndDate(types, dateKey).isNotEmpty()
    }
}
