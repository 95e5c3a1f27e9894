/*
 * Sets the boolean under NewUserTracker.adWatchDay4ReportKey() to true; its type matches a
 * DataStore edit transform, and running it again changes nothing.
 */
package com.ralveria.dasbible.base

import androidx.datastore.preferences.core.MutablePreferences

class AdWatchDay4Report : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[NewUserTracker.adWatchDay4ReportKey()] = true
    }
}
