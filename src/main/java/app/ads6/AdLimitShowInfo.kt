/*
 * Immutable record pairing a scene name with an id and three Long values.
 */
package app.ads6

data class AdLimitShowInfo(
    val _id: Long,
    val scene: String,
    val pass: Long,
    val time: Long,
    val shown: Long,
)
