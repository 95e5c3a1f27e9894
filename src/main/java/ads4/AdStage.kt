package ads4

/**
 * The point at which a frequency check runs: before an ad is loaded, or before it is shown.
 */
enum class AdStage {
    LOAD,
    SHOW,
}
