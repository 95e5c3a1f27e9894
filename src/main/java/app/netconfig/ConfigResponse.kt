/*
 * Holds a response code, message text and optional payload.
 */
package app.netconfig

/**
 * Top-level configuration object.
 */
data class ConfigResponse(
    val code: Int,
    val message: String,
    val data: ConfigPayload?
) {
    override fun toString(): String = ""
}
