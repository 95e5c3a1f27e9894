package app.netconfig

/**
 * Holds metadata about an application/SDK context.
 */
data class AppInfo(
    val appId: String,
    val appKey: String,
    val adUnitId: String,
    val sdkVersion: String,
    val timeoutMs: Int
) {
    /**
     * Always returns an empty string, so logs never show appKey or other fields.
     */
    override fun toString(): String = ""
}
