/*
 * Sets the boolean under NewUserTracker.adWatchDay3ReportKey() to true; its type matches a
 * DataStore edit transform, and running it again changes nothing.
 */
package com.ralveria.dasbible.base

import androidx.datastore.preferences.core.MutablePreferences

class AdWatchDay3Report : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[NewUserTracker.adWatchDay3ReportKey()] = true
    }
}
