/*
 * Computes the next value of a per-day counter and which fields must be written, resetting the
 * count when the stored day differs from today.
 */
@file:JvmName("DailyCounterWritePlanKt")

package app.ads6

/**
 * Example: storedDay "d1", today "d2", count 7, increment true gives count 1 with both flags true;
 * same day with increment false gives 7 and nothing to persist.
 */
fun createWritePlan(storedDay: String?, today: String, count: Int, shouldIncrement: Boolean): DailyCounterWritePlan {
    // A null or empty stored day also counts as a new day.
    val isNewDay = storedDay.isNullOrEmpty() || storedDay != today
    val adjustedCount = if (isNewDay) 0 else count
    val newCount = if (shouldIncrement) adjustedCount + 1 else adjustedCount
    val shouldPersistDay = isNewDay
    val shouldPersistCount = isNewDay || shouldIncrement
    return DailyCounterWritePlan(
        dayValue = today,
        countValue = newCount,
        shouldPersistDay = shouldPersistDay,
        shouldPersistCount = shouldPersistCount
    )
}
