/*
 * Unchecked exception that carries only a message, with no cause attached.
 */
package app.ads6

class AppRuntimeException(message: String) : RuntimeException(message)
