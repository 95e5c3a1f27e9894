package com.ralveria.dasbible.base

import app.util2.logDebug
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Polls once a minute while the scope is active; the polling flag is cleared however the loop ends.
internal suspend fun CoroutineScope.StartPollingCoroutine() {
    logDebug({ startPollingMessage() }, { startPollingTag() })
    try {
        while (isActive) {
            // Waits first, so the first report comes a full minute after start; cancelling the
            // scope interrupts this wait with a CancellationException.
            delay(60000L)
            // Adds exactly the 60000 ms just waited, so each pass credits one minute.
            NewUserTracker.recordElapsedTime(60000L)
            NewUserTracker.reportProgress()
            val shouldStop = NewUserTracker.isAllTimeReported()
            // Nothing here breaks out of the loop, so it keeps running until the scope is no
            // longer active.
            if (shouldStop) {
                logDebug({ stopPollingMessage() }, { stopPollingTag() })
                NewUserTracker.stopPolling()
            }
        }
    } catch (e: CancellationException) {
        // Cancellation is logged and not rethrown, so the function returns normally.
        logDebug({ cancelMessage(e) }, { cancelTag() })
    } catch (e: Exception) {
        // Any other exception ends polling after a single log entry.
        logDebug({ errorMessage(e) }, { errorTag() })
    } finally {
        NewUserTracker.isPolling = false
    }
}

private fun startPollingMessage(): String {
    // Ten '=' before the text and nine after it.
    return "${"=".repeat(10)}startPolling${"=".repeat(9)}"
}

private fun startPollingTag(): String {
    return "NewUserTracker"
}

private fun stopPollingMessage(): String {
    return "${"=".repeat(7)}all time reported stop polling${"=".repeat(7)}"
}

private fun stopPollingTag(): String {
    return "NewUserTracker"
}

private fun cancelMessage(e: CancellationException): String {
    return "${"=".repeat(10)}Polling normal cancel: ${e.message}${"=".repeat(9)}"
}

private fun cancelTag(): String {
    return "NewUserTracker"
}

private fun errorMessage(e: Exception): String {
    return "${"=".repeat(10)}Polling error: ${e.message}${"=".repeat(9)}"
}

private fun errorTag(): String {
    return "NewUserTracker"
}
