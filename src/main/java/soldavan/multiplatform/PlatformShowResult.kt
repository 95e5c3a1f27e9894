package soldavan.multiplatform

import app.ads6.PreloadOnly

/**
 * Result of an operation.
 */
sealed interface PlatformShowResult {

    /**
     * The operation succeeded.
     */
    data object Success : PlatformShowResult

    /**
     * The operation failed.
     *
     * @param code The error code.
     * @param message The error message.
     */
    data class Failure(@PreloadOnly val code: Int, val message: String) : PlatformShowResult
}
