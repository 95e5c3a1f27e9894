/*
 * Sets the boolean under NewUserTracker.adWatchDay5ReportKey() to true; its type matches a
 * DataStore edit transform, and running it again changes nothing.
 */
package com.ralveria.dasbible.base

import androidx.datastore.preferences.core.MutablePreferences

class AdWatchDay5Report : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[NewUserTracker.adWatchDay5ReportKey()] = true
    }
}
