package app.ads6

import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

/**
 * Helper class for working with Beijing time (UTC+8).
 * Uses kotlinx.datetime for platform-independent time conversion.
 */
object BeijingTimeHelper {
    /**
     * Asia/Shanghai has no daylight saving today, so each Beijing day currently starts at 16:00
     * UTC of the previous UTC date.
     */
    const val TAG = "BeijingTimeHelper"
    
    // Beijing timezone using kotlinx.datetime
    val beijingZone = TimeZone.of("Asia/Shanghai") // UTC+8
    
    /**
     * Converts a timestamp to a day key string in Beijing time.
     * @param timestampMillis The timestamp in milliseconds
     * @return Day key string in format "yyyy-MM-dd"
     */
    fun dayKeyOf(timestampMillis: Long): String {
        // getOrDefault evaluates its argument eagerly, so safeCurrentDayKey runs and logs on every
        // call, even on success. On failure the key is today's date in the device zone, not the
        // input's day. Example: 0 ms is 08:00 Beijing, still the epoch date.
        return runCatching {
            val instant = Instant.fromEpochMilliseconds(timestampMillis)
            val localDateTime = instant.toLocalDateTime(beijingZone)
            val dayKey = localDateTime.date.toString()
            
            logInfo(TAG) { "Timestamp $timestampMillis -> Beijing day key: $dayKey" }
            dayKey
        }.onFailure { error ->
            logError(error, TAG) { "Failed to convert timestamp to Beijing day key: ${error.message}" }
        }.getOrDefault(
            // Fallback to current day key
            safeCurrentDayKey()
        )
    }
    
    /**
     * Gets the current day key in Beijing time.
     * @return Current day key string in format "yyyy-MM-dd"
     */
    fun currentDayKey(): String {
        // Near midnight the fallback can differ from the Beijing key by one day. Example: at 17:00
        // UTC, Beijing is already 01:00 next day, while a UTC device is not.
        return runCatching {
            val now = Clock.System.now()
            val localDateTime = now.toLocalDateTime(beijingZone)
            val dayKey = localDateTime.date.toString()
            
            logInfo(TAG) { "Current Beijing day key: $dayKey" }
            dayKey
        }.onFailure { error ->
            logError(error, TAG) { "Failed to get Beijing day key: ${error.message}" }
        }.getOrDefault(
            // Fallback to system timezone
            safeCurrentDayKey()
        )
    }
    
    /**
     * Gets the current timestamp in Beijing time as milliseconds.
     * @return Current timestamp in milliseconds
     */
    fun currentTimestamp(): Long {
        // Epoch milliseconds carry no zone, so this is the same instant as UTC. The
        // System.currentTimeMillis fallback is also read on every call.
        return runCatching {
            val timestamp = Clock.System.now().toEpochMilliseconds()
            logInfo(TAG) { "Current Beijing timestamp: $timestamp" }
            timestamp
        }.onFailure { error ->
            logError(error, TAG) { "Failed to get Beijing timestamp: ${error.message}" }
        }.getOrDefault(
            // Fallback to system time
            System.currentTimeMillis()
        )
    }
    
    /**
     * Safe fallback day key in case of errors
     */
    fun safeCurrentDayKey(): String {
        // If even the device-zone lookup fails, a fixed epoch-day string is returned, so callers
        // never get an error.
        return runCatching {
            val now = Clock.System.now()
            val localDateTime = now.toLocalDateTime(TimeZone.currentSystemDefault())
            val dayKey = localDateTime.date.toString()
            
            logInfo(TAG) { "Using fallback day key: $dayKey" }
            dayKey
        }.getOrElse {
            "1970-01-01" // Ultimate fallback
        }
    }
    
    /**
     * Detects if we have crossed midnight in Beijing time.
     * @param lastTimestamp The previous timestamp to compare against
     * @return True if we have crossed midnight
     */
    fun hasCrossedMidnight(lastTimestamp: Long): Boolean {
        // Compares calendar dates only, so any differing date returns true, including a timestamp
        // in the future. Example: 15:59 UTC (23:59 Beijing) to 16:01 UTC gives true. On failure
        // this returns false.
        return runCatching {
            val lastDateTime = Instant.fromEpochMilliseconds(lastTimestamp).toLocalDateTime(beijingZone)
            val currentDateTime = Clock.System.now().toLocalDateTime(beijingZone)
            
            val crossed = lastDateTime.date != currentDateTime.date
            
            logInfo(TAG) { "Midnight check - last: ${lastDateTime.date}, current: ${currentDateTime.date}, crossed: $crossed" }
            crossed
        }.onFailure { error ->
            logError(error, TAG) { "Failed to check Beijing midnight crossing: ${error.message}" }
        }.getOrElse { false }
    }
    
    /**
     * Gets the timestamp for the next Beijing midnight.
     * @return Timestamp for next midnight in milliseconds
     */
    fun nextMidnightTimestamp(): Long {
        return runCatching {
            // Example: at 10:00 UTC (18:00 Beijing) this returns 16:00 UTC the same UTC day.
            val nextMidnight = Clock.System.now().toLocalDateTime(beijingZone).date.plus(1, DateTimeUnit.DAY).atStartOfDayIn(beijingZone).toEpochMilliseconds()
            
            logInfo(TAG) { "Next Beijing midnight timestamp: $nextMidnight" }
            nextMidnight
        }.onFailure { error ->
            logError(error, TAG) { "Failed to get next Beijing midnight: ${error.message}" }
        }.getOrDefault(
            // Fallback: current time + 24 hours
            System.currentTimeMillis() + (24 * 60 * 60 * 1000)
        )
    }
    
    /**
     * Gets detailed timezone information for debugging.
     * @return Comprehensive timezone debug information
     */
    fun timezoneDebugInfo(): String {
        // Calls currentDayKey, so a debug dump also writes that method's log lines.
        return runCatching {
            val now = Clock.System.now()
            val beijingTime = now.toLocalDateTime(beijingZone)
            val localTime = now.toLocalDateTime(TimeZone.currentSystemDefault())
            
            """
                    Timezone Debug Info:
                    - UTC timestamp: ${now.toEpochMilliseconds()}
                    - Beijing time: $beijingTime
                    - Local time: $localTime
                    - Beijing day key: ${currentDayKey()}
                    - Local timezone: ${TimeZone.currentSystemDefault()}
                    - Beijing timezone: $beijingZone
                    """.trimIndent()
        }.getOrElse {
            "Failed to get timezone debug info"
        }
    }
}
