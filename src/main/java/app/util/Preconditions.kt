/*
 * Inline checks build the message only when the condition fails. They then throw through plain
 * helper functions as IllegalStateException or IllegalArgumentException.
 */
package app.util

object Preconditions {
    inline fun checkState(value: Boolean, lazyMessage: () -> String) {
        if (!value) {
            throwIllegalState(lazyMessage())
        }
    }

    inline fun checkArgument(value: Boolean, lazyMessage: () -> String) {
        if (!value) {
            throwIllegalArgument(lazyMessage())
        }
    }

    fun throwIllegalArgument(message: String) {
        throw IllegalArgumentException(message)
    }

    fun throwIllegalState(message: String) {
        throw IllegalStateException(message)
    }
}
