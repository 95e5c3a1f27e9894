package com.ralveria.dasbible.base

/**
 * Work launched from NewUserTracker's onStart.
 */
class StartupTask {
    suspend operator fun invoke() {
        // Suspends the caller until NewUserTracker.runStartupPolling returns.
        NewUserTracker.runStartupPolling()
    }
}
