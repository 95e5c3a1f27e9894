package app.util2

/**
 * The lambda is never invoked, so building the message costs nothing.
 */
fun logLazy(msg: () -> String) {
}
