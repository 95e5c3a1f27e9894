/*
 * Decides whether a fullscreen ad may be shown, based on how long ago an ad of a limited type was
 * closed. onAdClosed stores an elapsedRealtime timestamp in shared preferences when the closed
 * type is listed in limitAdTypesWhenAdClosed. canShowAd reads that timestamp back for types listed
 * in limitAdTypesWhenAdCanShow and compares the elapsed time with an interval. That interval comes
 * from a per-day table keyed by days since the new user's first open, or else from a flat default.
 * Every rule is read fresh from the configuration singleton on each call. Until onAdClosed has
 * stored a time, or while neither the default nor the Ladybug strategy is on, canShowAd returns
 * true.
 */
package soldavan.multiplatform

import app.ads6.AdShowFlag
import app.ads6.AdType
import app.ads6.PreferenceKey
import app.ads6.elapsedRealtime
import app.ads6.logInfo
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

/**
 * Limits how often fullscreen ads may be shown after a limited fullscreen ad was closed.
 */
object FullscreenAdImpressionIntervalLimit {
    /**
     * Tag passed to every logInfo call in this object.
     */
    private const val TAG = "FullscreenAdImpressionIntervalLimit"

    /**
     * Returns false only when all of these hold: the type is limited, the interval is positive, at
     * least one strategy is on, a close time was stored, and more than the interval has passed
     * since it. Every other path returns true. Example: with an interval of 60000, a stored close
     * at 100000 and now at 150000, elapsed is 50000, which is not greater than 60000, so the
     * result is false; at now 160001 it is true.
     */
    fun canShowAd(@AdShowFlag fullscreenAdType: Int): Boolean {
        val fullscreenAdImpressionIntervalLimitConfig =
            FullscreenAdImpressionIntervalLimitConfiguration.getInstance()

        // A missing configuration or unparsable text yields an empty list, so no type is limited.
        val limitedFullscreenAdTypes = parseFullscreenAdTypes(
            fullscreenAdImpressionIntervalLimitConfig?.limitAdTypesWhenAdCanShow
        )

        if (limitedFullscreenAdTypes.contains(fullscreenAdType)) {
            val soldavanPlatform = SoldavanPlatform.instance

            // The per-day interval wins. The flat intervalInMillis is used only when the per-day
            // lookup gives null, and it becomes -1 when the configuration is missing.
            val currentInterval = (calculateLimitIntervalInMillisByDay()
                ?: getDefaultLimitIntervalInMillis())

            // Zero or negative, including the -1 fallback, switches the limit off before the
            // strategy flags are even read.
            if (currentInterval <= 0) {
                // 未配置有效的限制间隔，不做限制
                logInfo(TAG) {
                    describeCanShowAdLimit(
                        fullscreenAdType = fullscreenAdType,
                        limitedFullscreenAdTypes = limitedFullscreenAdTypes,
                        currentInterval = currentInterval,
                    )
                }
                return true
            }

            // Which strategy is on does not change the result; either one being on is enough to
            // apply the same interval check. Both values are passed on only for logging.
            val defaultLimitStrategyEnabled = isDefaultLimitStrategyEnabled()
            val ladybugLimitStrategyEnabled = isLadybugLimitStrategyEnabled()
            if (!defaultLimitStrategyEnabled && !ladybugLimitStrategyEnabled) {
                logInfo(TAG) {
                    describeCanShowAdStrategies(
                        fullscreenAdType = fullscreenAdType,
                        limitedFullscreenAdTypes = limitedFullscreenAdTypes,
                        currentInterval = currentInterval,
                        defaultLimitStrategyEnabled = defaultLimitStrategyEnabled,
                        ladybugLimitStrategyEnabled = ladybugLimitStrategyEnabled,
                    )
                }
                return true
            }

            // -1 is the marker for "no close ever recorded" by onAdClosed under this key.
            val limitedFullscreenAdLastClosedTimeInMillis =
                soldavanPlatform.sharedPreference.getLong(
                    PreferenceKey.LimitedFullscreenAdLastClosedTimeInMillisV2,
                    -1L
                )

            if (limitedFullscreenAdLastClosedTimeInMillis < 0) {
                logInfo(TAG) {
                    describeCanShowAdLastClosed(
                        fullscreenAdType = fullscreenAdType,
                        limitedFullscreenAdTypes = limitedFullscreenAdTypes,
                        currentInterval = currentInterval,
                        defaultLimitStrategyEnabled = defaultLimitStrategyEnabled,
                        ladybugLimitStrategyEnabled = ladybugLimitStrategyEnabled,
                        limitedFullscreenAdLastClosedTimeInMillis = limitedFullscreenAdLastClosedTimeInMillis,
                    )
                }
                return true
            }

            // Uses the same clock that onAdClosed writes with, so the difference is computed only
            // when now is not earlier than the stored time.
            val now = elapsedRealtime()
            if (now >= limitedFullscreenAdLastClosedTimeInMillis) {
                val elapsedInterval = now - limitedFullscreenAdLastClosedTimeInMillis
                // The comparison is strict, so an elapsed time exactly equal to the interval still
                // blocks the ad.
                val result = elapsedInterval > currentInterval
                logInfo(TAG) {
                    describeCanShowAd(
                        canShow = result,
                        fullscreenAdType = fullscreenAdType,
                        limitedFullscreenAdTypes = limitedFullscreenAdTypes,
                        elapsedInterval = elapsedInterval,
                        currentInterval = currentInterval,
                        defaultLimitStrategyEnabled = defaultLimitStrategyEnabled,
                        ladybugLimitStrategyEnabled = ladybugLimitStrategyEnabled,
                        now = now,
                        limitedFullscreenAdLastClosedTimeInMillis =
                            limitedFullscreenAdLastClosedTimeInMillis,
                    )
                }
                return result
            } else {
                // adType 命中，但最后记录的 closed 时间 > now，不做限制
                logInfo(TAG) {
                    describeCanShowAdNow(
                        fullscreenAdType = fullscreenAdType,
                        limitedFullscreenAdTypes = limitedFullscreenAdTypes,
                        currentInterval = currentInterval,
                        defaultLimitStrategyEnabled = defaultLimitStrategyEnabled,
                        ladybugLimitStrategyEnabled = ladybugLimitStrategyEnabled,
                        now = now,
                        limitedFullscreenAdLastClosedTimeInMillis =
                            limitedFullscreenAdLastClosedTimeInMillis,
                    )
                }
                return true
            }
        } else {
            // adType 没有命中，不做限制
            logInfo(TAG) {
                describeCanShowAdTypes(
                    fullscreenAdType = fullscreenAdType,
                    limitedFullscreenAdTypes = limitedFullscreenAdTypes,
                )
            }
            return true
        }
    }

    /**
     * The describe functions below only build log text; each is passed inside a logInfo lambda and
     * has no effect on any decision.
     */
    internal fun describeMissingRemoteInterval(): String {
        return "calculateLimitIntervalInMillisByDay: limitIntervalInMillisByDayFromRemote is null"
    }

    internal fun describeIntervalNewUser(newUserFirstOpenTime: Long): String {
        return "calculateLimitIntervalInMillisByDay: newUserFirstOpenTime=$newUserFirstOpenTime"
    }

    /**
     * Instants are printed as local date-times in the system default zone through
     * toInstantMyFormat.
     */
    internal fun describeIntervalLookup(
        newUserFirstOpenTime: Long,
        newUserFirstOpenInstant: Instant,
        nowInstant: Instant,
        days: Int,
        key: Int?,
        limitIntervalInMillis: Long?,
    ): String {
        val newUserFirstOpenInstantString = newUserFirstOpenInstant.toInstantMyFormat()
        val nowInstantString = nowInstant.toInstantMyFormat()
        return "calculateLimitIntervalInMillisByDay: " +
                "newUserFirstOpenTime=$newUserFirstOpenTime, " +
                "newUserFirstOpenInstant=$newUserFirstOpenInstantString, " +
                "nowInstant=$nowInstantString, " +
                "days=$days, " +
                "key=$key, " +
                "limitIntervalInMillis=$limitIntervalInMillis"
    }

    internal fun describeLimitUntilNewUserDays(limitUntilNewUserInstalledInDays: Int): String {
        return "isLadybugLimitStrategyEnabled: " +
                "limitUntilNewUserInstalledInDays=$limitUntilNewUserInstalledInDays"
    }

    internal fun describeNewUserFirstOpenTime(newUserFirstOpenTime: Long): String {
        return "isLadybugLimitStrategyEnabled: newUserFirstOpenTime=$newUserFirstOpenTime"
    }

    /**
     * endInstant is the Ladybug cutoff computed in isLadybugLimitStrategyEnabled.
     */
    internal fun describeLadybugLimit(
        newUserFirstOpenTime: Long,
        newUserFirstOpenInstant: Instant,
        endInstant: Instant,
        nowInstant: Instant,
    ): String {
        val newUserFirstOpenInstantString = newUserFirstOpenInstant.toInstantMyFormat()
        val endInstantString = endInstant.toInstantMyFormat()
        val nowInstantString = nowInstant.toInstantMyFormat()
        return "isLadybugLimitStrategyEnabled: " +
                "newUserFirstOpenTime=$newUserFirstOpenTime, " +
                "newUserFirstOpenInstant=$newUserFirstOpenInstantString, " +
                "endInstant=$endInstantString, " +
                "nowInstant=$nowInstantString"
    }

    internal fun describeSwitchOff(): String {
        return "isLadybugLimitStrategyEnabled: switch is off"
    }

    internal fun describeCanShowAdLimit(
        fullscreenAdType: Int,
        limitedFullscreenAdTypes: List<Int>,
        currentInterval: Long,
    ): String {
        return "canShowAd[true]: " +
                "fullscreenAdType=$fullscreenAdType, " +
                "resolvedLimitedFullscreenAdTypes=${limitedFullscreenAdTypes.joinToString(",")}, " +
                "limitInterval=$currentInterval"
    }

    internal fun describeCanShowAdLastClosed(
        fullscreenAdType: Int,
        limitedFullscreenAdTypes: List<Int>,
        currentInterval: Long,
        defaultLimitStrategyEnabled: Boolean,
        ladybugLimitStrategyEnabled: Boolean,
        limitedFullscreenAdLastClosedTimeInMillis: Long,
    ): String {
        return "canShowAd[true]: " +
                "fullscreenAdType=$fullscreenAdType, " +
                "resolvedLimitedFullscreenAdTypes=${limitedFullscreenAdTypes.joinToString(",")}, " +
                "limitInterval=$currentInterval, " +
                "defaultLimitStrategyEnabled=$defaultLimitStrategyEnabled, " +
                "ladybugLimitStrategyEnabled=$ladybugLimitStrategyEnabled, " +
                "limitedFullscreenAdLastClosedTimeInMillis=$limitedFullscreenAdLastClosedTimeInMillis"
    }

    /**
     * In this text the elapsed time is printed under currentInterval and the configured interval
     * under limitInterval.
     */
    internal fun describeCanShowAd(
        canShow: Boolean,
        fullscreenAdType: Int,
        limitedFullscreenAdTypes: List<Int>,
        elapsedInterval: Long,
        currentInterval: Long,
        defaultLimitStrategyEnabled: Boolean,
        ladybugLimitStrategyEnabled: Boolean,
        now: Long,
        limitedFullscreenAdLastClosedTimeInMillis: Long,
    ): String {
        return "canShowAd[$canShow]: " +
                "fullscreenAdType=$fullscreenAdType, " +
                "resolvedLimitedFullscreenAdTypes=${limitedFullscreenAdTypes.joinToString(",")}, " +
                "currentInterval=$elapsedInterval, " +
                "limitInterval=$currentInterval, " +
                "defaultLimitStrategyEnabled=$defaultLimitStrategyEnabled, " +
                "ladybugLimitStrategyEnabled=$ladybugLimitStrategyEnabled, " +
                "now=$now, " +
                "limitedFullscreenAdLastClosedTimeInMillis=$limitedFullscreenAdLastClosedTimeInMillis"
    }

    internal fun describeCanShowAdNow(
        fullscreenAdType: Int,
        limitedFullscreenAdTypes: List<Int>,
        currentInterval: Long,
        defaultLimitStrategyEnabled: Boolean,
        ladybugLimitStrategyEnabled: Boolean,
        now: Long,
        limitedFullscreenAdLastClosedTimeInMillis: Long,
    ): String {
        return "canShowAd[true]: " +
                "fullscreenAdType=$fullscreenAdType, " +
                "resolvedLimitedFullscreenAdTypes=${limitedFullscreenAdTypes.joinToString(",")}, " +
                "limitInterval=$currentInterval, " +
                "defaultLimitStrategyEnabled=$defaultLimitStrategyEnabled, " +
                "ladybugLimitStrategyEnabled=$ladybugLimitStrategyEnabled, " +
                "now=$now, " +
                "limitedFullscreenAdLastClosedTimeInMillis=$limitedFullscreenAdLastClosedTimeInMillis"
    }

    internal fun describeCanShowAdStrategies(
        fullscreenAdType: Int,
        limitedFullscreenAdTypes: List<Int>,
        currentInterval: Long,
        defaultLimitStrategyEnabled: Boolean,
        ladybugLimitStrategyEnabled: Boolean,
    ): String {
        return "canShowAd[true]: " +
                "fullscreenAdType=$fullscreenAdType, " +
                "resolvedLimitedFullscreenAdTypes=${limitedFullscreenAdTypes.joinToString(",")}, " +
                "limitInterval=$currentInterval, " +
                "defaultLimitStrategyEnabled=$defaultLimitStrategyEnabled, " +
                "ladybugLimitStrategyEnabled=$ladybugLimitStrategyEnabled"
    }

    internal fun describeCanShowAdTypes(
        fullscreenAdType: Int,
        limitedFullscreenAdTypes: List<Int>,
    ): String {
        return "canShowAd[true]: " +
                "fullscreenAdType=$fullscreenAdType, " +
                "resolvedLimitedFullscreenAdTypes=${limitedFullscreenAdTypes.joinToString(",")}"
    }

    internal fun describeOnAdClosed(
        fullscreenAdType: Int,
        limitedFullscreenAdTypes: List<Int>,
    ): String {
        return "callOnAdClosed: " +
                "fullscreenAdType=$fullscreenAdType, " +
                "resolvedLimitedFullscreenAdTypes=${limitedFullscreenAdTypes.joinToString(",")}"
    }

    /**
     * These small helpers exist so that the parsing pipelines can pass them as method references.
     */
    private fun trimEntry(entry: String): String = entry.trim()

    private fun trimValue(value: String): String = value.trim()

    private fun isEmptyString(value: String): Boolean = value.isEmpty()

    private fun parseIntOrNull(value: String): Int? = value.toIntOrNull()

    /**
     * Keeps only the values that AdType.isFullScreen accepts.
     */
    private fun isValidFullscreenAdType(value: Int): Boolean = AdType.isFullScreen(value)

    /**
     * Parses one days_value entry: for example, 3_3600000 gives the pair (3, 3600000). The entry
     * needs exactly one underscore and an integer on each side; any space or other character makes
     * the result null. The second number is used unchanged as the interval that canShowAd compares
     * in milliseconds.
     */
    private fun parseLimitEntry(entry: String): Pair<Int, Long>? {
        if (!entry.contains("_")) return null

        val parts = entry.split("_")
        if (parts.size != 2) return null

        val days = parts[0].toIntOrNull()
        val intervalHours = parts[1].toLongOrNull()
        if (days == null || intervalHours == null) return null

        return days to intervalHours
    }

    /**
     * Applies the same rules as parseLimitEntry; the comma path calls it by reference after
     * trimming each entry.
     */
    private fun parseEntry(entry: String): Pair<Int, Long>? {
        return parseLimitEntry(entry)
    }

    /**
     * 从配置中解析 days 到 限制时长 的映射（逗号分隔）
     * [Map<Int, Long>] 返回值为配置里 days 到 限制时长 的映射
     * [Long?] 映射的 value 为 限制时长 的单位为 [毫秒]
     */
    private fun parseLimitIntervals(): Map<Int, Long>? {
        // The configuration is re-read on each call, so changes to the remote values take effect
        // on the next check.
        val fullscreenAdImpressionIntervalLimitConfig = FullscreenAdImpressionIntervalLimitConfiguration.getInstance()

        // A missing configuration, a null field or an empty string all give null.
        val intervalByDay = fullscreenAdImpressionIntervalLimitConfig?.intervalInMillisByDay ?: return null
        if (intervalByDay.isEmpty()) return null

        // With commas, entries are trimmed, bad entries are dropped silently, and toMap keeps the
        // last value for a repeated days key: for example, 1_100, x, 1_200 gives {1=200}. If every
        // entry is bad the map is empty, which the caller treats like null.
        return if (intervalByDay.contains(",")) {
            intervalByDay
                .split(",")
                .asSequence()
                .map(::trimEntry)
                .mapNotNull(::parseEntry)
                .toList()
                .toMap()
        } else {
            // Without a comma, the text is not trimmed and must parse as a single entry. Otherwise
            // the return inside the elvis makes the whole function return null.
            mapOf(parseLimitEntry(intervalByDay) ?: return null)
        }
    }

    private fun calculateLimitIntervalInMillisByDay(): Long? {
        val limitIntervalInMillisByDayFromRemote = parseLimitIntervals()

        // Null and an empty map are handled alike: both return null, so canShowAd falls back to
        // the flat default interval.
        if (limitIntervalInMillisByDayFromRemote != null
            && limitIntervalInMillisByDayFromRemote.isNotEmpty()
        ) {
            val soldavanPlatform = SoldavanPlatform.instance

            val newUserFirstOpenTime = soldavanPlatform.newUserFirstOpenTime.invoke()
            logInfo(TAG) { describeIntervalNewUser(newUserFirstOpenTime) }
            // A first-open time that is not positive means no day count can be formed. The case is
            // reported through ErrorDetectionEvent and gives null, which also leads to the default
            // interval.
            if (newUserFirstOpenTime <= 0) {
                val message =
                    "newUserFirstOpenTime <= 0: $newUserFirstOpenTime"
                ErrorDetectionEvent("FAIILC_calculateLimitIntervalInMillisByDay", message).track()
                return null
            }

            val newUserFirstOpenInstant: Instant = Instant.fromEpochMilliseconds(newUserFirstOpenTime)
            val nowInstant: Instant = Clock.System.now()

            // Counts whole calendar days from the first open to now in the system zone; for
            // example, a first open 2.5 days ago gives 2.
            val days = newUserFirstOpenInstant.daysUntil(
                nowInstant,
                TimeZone.currentSystemDefault(),
            )

            // 取不小于已过天数的最小 days 配置
            val key = limitIntervalInMillisByDayFromRemote.keys
                .filter { it >= days }
                .minOrNull()

            // Picks the smallest configured key that is not below the day count. Example: with
            // keys {1, 3, 7}, day 2 gives key 3 and day 0 gives key 1. Day 8 gives no key, so the
            // value is null and the default interval applies.
            val value = key?.let { limitIntervalInMillisByDayFromRemote[key] }

            logInfo(TAG) {
                describeIntervalLookup(
                    newUserFirstOpenTime = newUserFirstOpenTime,
                    newUserFirstOpenInstant = newUserFirstOpenInstant,
                    nowInstant = nowInstant,
                    days = days,
                    key = key,
                    limitIntervalInMillis = value,
                )
            }
            return value
        } else {
            logInfo(TAG) { describeMissingRemoteInterval() }
            return null
        }
    }

    /**
     * Gives -1 when the configuration is missing, which canShowAd reads as no limit.
     */
    private fun getDefaultLimitIntervalInMillis(): Long {
        val fullscreenAdImpressionIntervalLimitConfig =
            FullscreenAdImpressionIntervalLimitConfiguration.getInstance()
        return fullscreenAdImpressionIntervalLimitConfig?.intervalInMillis ?: -1L
    }

    /**
     * 是否启用默认限制广告的策略。
     */
    private fun isDefaultLimitStrategyEnabled(): Boolean {
        // Returns false if the configuration, strategies, default or its switch is missing.
        val fullscreenAdImpressionIntervalLimitConfig =
            FullscreenAdImpressionIntervalLimitConfiguration.getInstance()
        return fullscreenAdImpressionIntervalLimitConfig
            ?.strategies
            ?.default
            ?.switch
            ?: false
    }

    /**
     * @return
     * true，打开 LadyBug 处理策略 （针对判定为新用户，且 days 小于某个值的用户）
     * false，关闭 LadyBug 广告处理策略
     */
    private fun isLadybugLimitStrategyEnabled(): Boolean {
        val fullscreenAdImpressionIntervalLimitConfig =
            FullscreenAdImpressionIntervalLimitConfiguration.getInstance()

        // A missing ladybug entry returns false without any log or error event.
        val ladybugLimitStrategy = fullscreenAdImpressionIntervalLimitConfig
            ?.strategies
            ?.ladybug
            ?: return false

        if (!ladybugLimitStrategy.switch) {
            logInfo(TAG) { describeSwitchOff() }
            return false
        }

        val limitDays: Int = ladybugLimitStrategy.limitUntilNewUserInstalledInDays
        logInfo(TAG) { describeLimitUntilNewUserDays(limitDays) }

        // A non-positive day limit counts as a configuration error: it is reported and the
        // strategy is treated as off.
        if (limitDays <= 0) {
            val message =
                "limitUntilNewUserInstalledInDays <= 0: $limitDays"
            ErrorDetectionEvent("FAIILC_isLadybugLimitStrategyEnabled", message).track()
            return false
        }

        val soldavanPlatform = SoldavanPlatform.instance
        val newUserFirstOpenTime: Long = soldavanPlatform.newUserFirstOpenTime.invoke()
        logInfo(TAG) { describeNewUserFirstOpenTime(newUserFirstOpenTime) }

        // Uses the same first-open time source as calculateLimitIntervalInMillisByDay and the same
        // rule that it must be positive.
        if (newUserFirstOpenTime <= 0) {
            val message =
                "newUserFirstOpenTime <= 0: $newUserFirstOpenTime"
            ErrorDetectionEvent("FAIILC_isLadybugLimitStrategyEnabled", message).track()
            return false
        }

        val newUserFirstOpenInstant = Instant.fromEpochMilliseconds(newUserFirstOpenTime)

        // Adds limitDays calendar days in the system zone; for example, a first open at 10:00 with
        // limitDays 3 gives 10:00 three days later.
        val endInstant = newUserFirstOpenInstant.plus(
            limitDays,
            DateTimeUnit.DAY,
            TimeZone.currentSystemDefault()
        )

        val nowInstant = Clock.System.now()

        logInfo(TAG) {
            describeLadybugLimit(
                newUserFirstOpenTime = newUserFirstOpenTime,
                newUserFirstOpenInstant = newUserFirstOpenInstant,
                endInstant = endInstant,
                nowInstant = nowInstant,
            )
        }

        // The check is inclusive, so the strategy is still on at the exact end instant and off
        // after it.
        return nowInstant <= endInstant
    }

    /**
     * Uses limitAdTypesWhenAdClosed, a list separate from the one canShowAd checks. A matching
     * close overwrites the previously stored timestamp with elapsedRealtime. Types that are not
     * listed leave the stored time untouched, so the timer keeps running from the last limited
     * close.
     */
    fun onAdClosed(@AdShowFlag fullscreenAdType: Int) {
        val fullscreenAdImpressionIntervalLimitConfig =
            FullscreenAdImpressionIntervalLimitConfiguration.getInstance()
        val limitedFullscreenAdTypes =
            parseFullscreenAdTypes(fullscreenAdImpressionIntervalLimitConfig?.limitAdTypesWhenAdClosed)

        logInfo(TAG) {
            describeOnAdClosed(
                fullscreenAdType = fullscreenAdType,
                limitedFullscreenAdTypes = limitedFullscreenAdTypes,
            )
        }

        if (limitedFullscreenAdTypes.contains(fullscreenAdType)) {
            val soldavanPlatform = SoldavanPlatform.instance
            soldavanPlatform.sharedPreference.putLong(
                PreferenceKey.LimitedFullscreenAdLastClosedTimeInMillisV2, elapsedRealtime()
            )
        }
    }

    /**
     * 默认限制功能的全屏广告类型配置（逗号分隔）
     * @return
     * 解析为空或解析失败时返回空列表，否则返回解析出的全屏广告类型列表
     */
    fun parseFullscreenAdTypes(str: String?): List<Int> {
        // Every path that fails to produce a non-empty list returns this same empty list.
        val emptyResult = emptyList<Int>()
        // runCatching turns any exception thrown during parsing into the empty list.
        return runCatching {
            str
                ?.trim()
                ?.takeIf { it.isNotEmpty() }
                ?.let { normalizedValue ->
                    if (normalizedValue.contains(",")) {
                        normalizedValue.split(",")
                            .asSequence()
                            .map(::trimValue)
                            .filterNot(::isEmptyString)
                            .map(::parseIntOrNull)
                            .filterNotNull()
                            .filter(::isValidFullscreenAdType)
                            .toList()
                            .takeIf { it.isNotEmpty() }
                    } else {
                        // A single value must parse as an integer and be a fullscreen type;
                        // otherwise the result is the empty list.
                        parseIntOrNull(normalizedValue)?.takeIf(::isValidFullscreenAdType)?.let {
                            listOf(it)
                        }
                    }
                }
                ?: emptyResult
        }.getOrDefault(emptyResult)
    }

    /**
     * Formats an Instant as a local date-time string in the system default zone; it is used only
     * in log text.
     */
    private fun Instant.toInstantMyFormat(
    ): String {
        return toLocalDateTime(TimeZone.currentSystemDefault())
            .toString()
    }
}
