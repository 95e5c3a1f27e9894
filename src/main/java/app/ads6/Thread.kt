/*
 * Coroutine helpers run actions on the main thread, on Dispatchers.Default, after a delay, or
 * repeatedly. The background and scheduled scopes use SupervisorJob, so one failing action leaves
 * the others running.
 */
package app.ads6

import soldavan.multiplatform.Cancelable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@JvmField
val MainScope: CoroutineScope = kotlinx.coroutines.MainScope()

@JvmField
val BackgroundScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

@JvmField
val ScheduleScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

fun requireMainThread(lazyMessage: (() -> Any?)? = null) {
  // check throws IllegalStateException with the caller's message, or with the default message when
  // none is given.
  check(isMainThread) { lazyMessage?.invoke() ?: "Must be called from the main thread." }
}

fun executeOnBackgroundThread(action: () -> Unit) {
  BackgroundScope.launch { action() }
}

fun postOnMainThread(action: () -> Unit): Job {
  return MainScope.launch { action() }
}

fun runDelayed(context: CoroutineContext, timeMillis: Long, action: () -> Unit): Job {
  // Each call creates a new scope, so the returned Job is the only handle for cancelling it.
  return CoroutineScope(SupervisorJob() + context).launch {
    delay(timeMillis)
    action()
  }
}

fun runOnMainThread(action: () -> Unit) {
  // Runs inline when already on the main thread; otherwise queues the action and returns before it
  // runs.
  if (isMainThread) {
    action()
  } else {
    postOnMainThread(action)
  }
}

fun schedule(delayMillis: Long, intervalMillis: Long, action: () -> Unit): Cancelable {
  val job = ScheduleScope.launch {
    delay(delayMillis)
    // The interval starts after action returns, so each run starts later by the action's duration.
    while (isActive) {
      action()
      delay(intervalMillis)
    }
  }
  return object : Cancelable {
    override fun cancel() {
      job.cancel()
    }
  }
}
