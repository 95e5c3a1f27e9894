/*
 * Models an outcome as either a success value or a failure with an ad error code and message.
 */
package soldavan.multiplatform

import app.ads6.AdErrorCodeAnnotation

sealed interface Result<out T> {
    data class Success<out T>(
        val value: T
    ) : Result<T>

    data class Failure<out T>(
        @AdErrorCodeAnnotation
        val code: Int,
        val message: String
    ) : Result<T>
}
