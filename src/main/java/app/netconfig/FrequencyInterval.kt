package app.netconfig

/**
 * A request frequency limit: at most maxCount within intervalSeconds.
 */
data class FrequencyInterval(
    @JvmField val intervalSeconds: Long,
    @JvmField val maxCount: Int
)
