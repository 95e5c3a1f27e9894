/*
 * Holds integer frequency bounds, weight, limit and interval, plus an untyped days list.
 */
package app.netconfig

/**
 * Frequency configuration params.
 */
data class Frequency(
    val start: Int,
    val end: Int,
    val weight: Int,
    val limit: Int,
    val interval: Int,
    val days: List<Any?>
) {
    override fun toString(): String = ""
}
