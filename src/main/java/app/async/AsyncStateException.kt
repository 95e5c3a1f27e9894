/*
 * Unchecked exception carrying a message and optional cause.
 */
package app.async

public class AsyncStateException(message: String?, cause: Throwable? = null) : IllegalStateException(message, cause)
