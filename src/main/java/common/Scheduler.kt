package common

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * One daemon thread runs every repeating task, so a task never blocks the main thread and the
 * thread never keeps the process alive.
 */
private val scheduler: ScheduledExecutorService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    Executors.newSingleThreadScheduledExecutor { runnable ->
        Thread(runnable, "soldavan-schedule").apply { isDaemon = true }
    }
}

/**
 * Runs [block] on the background scheduler thread after [initialDelay] ms, then every [period] ms
 * for the rest of the process. An exception thrown out of [block] stops its later runs.
 */
fun scheduleRepeating(initialDelay: Long, period: Long, block: () -> Unit) {
    scheduler.scheduleAtFixedRate({ block() }, initialDelay, period, TimeUnit.MILLISECONDS)
}
