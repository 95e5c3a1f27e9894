package app.ads6

/**
 * Data class representing a priority winner candidate with eCPM, number, ad type, and source priority.
 * @param T The type of the payload
 */
data class PriorityWinnerCandidate<T>(
    val payload: T,
    val ecpm: Double?,
    val number: Int,
    @AdTypeValue val adType: Int,
    val adSourcePriority: Int
)
