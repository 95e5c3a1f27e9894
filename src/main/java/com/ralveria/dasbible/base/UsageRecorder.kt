package com.ralveria.dasbible.base

import androidx.datastore.preferences.core.MutablePreferences
import app.util2.logDebug

/**
 * Preferences edit block that adds [addedTime] to the accumulated usage time
 * and logs the new total.
 */
class UsageRecorder(private val addedTime: Long) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        // A missing total counts as 0L, so with nothing stored and addedTime 30, 30 is saved.
        val current = prefs[NewUserTracker.usageTimeKey()] ?: 0L
        prefs[NewUserTracker.usageTimeKey()] = current + addedTime

        // Receives the pre-edit total and the increment, so the logged sum matches the value just
        // written.
        logDebug(UsageTotalMessage(current, addedTime), LogTagProvider)
    }
}
