/*
 * Values a daily-counter update stores and flags for which of them need writing.
 */
package app.ads6

data class DailyCounterWritePlan(
    val dayValue: String,
    val countValue: Int,
    val shouldPersistDay: Boolean,
    val shouldPersistCount: Boolean
)
