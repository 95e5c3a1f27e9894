package app.netconfig

/**
 * An impression limit: more than maxCount within windowSeconds blocks for blockSeconds.
 */
data class ImpressionInterval(
    @JvmField val blockSeconds: Int,
    @JvmField val maxCount: Int,
    @JvmField val windowSeconds: Long
)
