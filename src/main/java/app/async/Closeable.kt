package app.async

import java.io.Closeable

/**
 * Executes the given [body] and closes this [Closeable] at the end or if an error occurs.
 *
 * An exception thrown in [body] is propagated to the caller, and any exception raised while
 * closing afterwards is added to it as suppressed.
 *
 * @param [body] in which operations on this [Closeable] can be executed.
 *
 * @return the value returned by [body].
 *
 * @throws [Throwable] thrown by operations in the [body], or by closing this resource.
 */
internal inline fun <T : Closeable?, R> T.use(body: (T) -> R): R {
  val result = try {
    body(this)
  } catch (e: Throwable) {
    try {
      // Rethrowing inside try lets the finally close the resource before e leaves this function.
      throw e
    } finally {
      try {
        this?.close()
      } catch (closeException: Throwable) {
        e.addSuppressed(closeException)
      }
    }
  }
  // Reached only when body returned normally, so an exception from close here propagates with
  // nothing to attach it to.
  this?.close()
  return result
}
