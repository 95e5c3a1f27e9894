package app.home

import com.google.gson.Gson

import app.util2.DataStoreHelper
import app.util2.DayUtils

/**
 * Handles saving and retrieving data from the app.
 */
object HomeDataStorage {

    const val KEY_PREFIX = "home_data_"

    suspend fun saveReadTime(startTime: Long, endTime: Long) {
        // Zero or negative spans are ignored, so a reversed range never subtracts time.
        if (endTime <= startTime) return
        val durationMs = endTime - startTime

        if (DayUtils.isSameDayMillis(startTime, endTime)) {
            // Same day: add full duration to that day
            addStepByType(StepType.BIBLE, durationMs, DayUtils.formatDate(endTime))
        } else {
            // Split across midnight
            // 1. Add time from start to end of startDay
            val endOfStartDay = DayUtils.endOfDay(startTime)
            // Time is split between the start day and the end day, each measured against its own
            // day boundary.
            val firstDayDuration = endOfStartDay - startTime
            addStepByType(StepType.BIBLE, firstDayDuration, DayUtils.formatDate(startTime))

            // 2. Add remaining time to endDay
            val startOfEndDay = DayUtils.startOfDay(endTime)
            val secondDayDuration = endTime - startOfEndDay
            addStepByType(StepType.BIBLE, secondDayDuration, DayUtils.formatDate(endTime))
        }
    }

    /**
     * Adds a step based on the provided StepType.
     *
     * @param type The type of step to add (e.g., QUIZ, PRAY).
     * @param step The amount to add to that step.
     */
    suspend fun addStepByType(type: StepType, step: Long, date: String = DayUtils.today()): HomeData {
        // Loads the stored or zeroed record, adds to one counter and writes it back; the Ani
        // counters stay unchanged.
        val homeData = getHomeData(date)

        when (type) {
            StepType.QUIZ ->
                homeData.quizStep = homeData.quizStep + step
            StepType.PRAY ->
                homeData.prayStep = homeData.prayStep + step
            StepType.BIBLE ->
                homeData.bibleStep = homeData.bibleStep + step
            StepType.DEVOTION ->
                homeData.devotionStep = homeData.devotionStep + step
        }

        // Saved under the record's own dateFormat, which getHomeData sets from date for new
        // records.
        saveHomeData(homeData, homeData.dateFormat)

        return homeData
    }

    /**
     * Retrieves the HomeData object for a specific date.
     *
     * @param date The date for which to retrieve the data. Defaults to today's date.
     * @return The HomeData object for the specified date. If no data exists, a new HomeData object is created.
     */
    suspend fun getHomeData(date: String = DayUtils.today()): HomeData {
        val jsonString = DataStoreHelper.getString(KEY_PREFIX + date, null)
        // A missing key yields a zeroed record that is not stored until saved.
        return if (jsonString == null) {
            HomeData(dateFormat = date)
        } else {
            Gson().fromJson(jsonString, HomeData::class.java)
        }
    }

    /**
     * Saves the HomeData object for a specific date.
     *
     * @param homeData The HomeData object to save.
     * @param date The date for which to save the data. Defaults to today's date.
     */
    suspend fun saveHomeData(homeData: HomeData, date: String = DayUtils.today()) {
        val data = Gson().toJson(homeData)
        // Must match the key getHomeData reads, KEY_PREFIX + date, or the record is never found
        // again.
        DataStoreHelper.putString(KEY_PREFIX + date, data)
    }
}
