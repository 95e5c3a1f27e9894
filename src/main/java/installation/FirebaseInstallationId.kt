/*
 * Wraps an installation id and an auth token, either of which may be null, and exposes them
 * read-only.
 */
package installation

data class FirebaseInstallationId(
    private val fid: String?,
    private val authToken: String?,
) {
    val installationId: String?
        get() = fid

    val token: String?
        get() = authToken
}
