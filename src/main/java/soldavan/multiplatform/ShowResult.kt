/*
 * The outcome of a show attempt: success, or a failure holding a ShowCode value and a message.
 */
package soldavan.multiplatform

sealed interface ShowResult {

    data object Success : ShowResult

    data class Failure(
        @ShowCodeDef val code: Int,
        val message: String,
    ) : ShowResult
}
