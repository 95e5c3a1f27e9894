package app.ads6

import es.DebugLog

internal inline fun logInfo(
  tag: String,
  crossinline lazyMessage: () -> String
) {
  // Every tag is prefixed with "soldavan."; the message is built only if DebugLog asks.
  DebugLog.info(tag = "soldavan.$tag", message = { lazyMessage() })
}

internal inline fun logError(
  err: Throwable? = null,
  tag: String,
  crossinline lazyMessage: () -> String
) {
  DebugLog.error(err = err, tag = "soldavan.$tag", message = { lazyMessage() })
}
