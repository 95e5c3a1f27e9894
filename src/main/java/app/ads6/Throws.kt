/*
 * Throws AppRuntimeException; the Nothing return type lets a call stand where any value is
 * expected.
 */
package app.ads6

internal fun fail(message: String): Nothing {
  throw AppRuntimeException(message)
}
