package app.ads6

/**
 * Data class representing a priority winner candidate with eCPM, number, ad type, and source priority.
 * @param T The type of the payload
 */
data class PriorityWinnerCandidate<T>(
    val payloadValue: T,
    val ecpmValue: Double?,
    val numberValue: Int,
    @AdTypeValue val adTypeValue: Int,
    val sourcePriorityValue: Int
)
