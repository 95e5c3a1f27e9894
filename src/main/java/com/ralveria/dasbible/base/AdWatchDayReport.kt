/*
 * Sets the boolean under NewUserTracker.adWatchDayReportKey() to true; its type matches a
 * DataStore edit transform, and running it again changes nothing.
 */
package com.ralveria.dasbible.base

import androidx.datastore.preferences.core.MutablePreferences

class AdWatchDayReport : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[NewUserTracker.adWatchDayReportKey()] = true
    }
}
