package com.ralveria.dasbible.base

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Preferences edit block that marks the "Pray" button as clicked.
 */
class PrayClickTracker {
    suspend operator fun invoke(prefs: MutablePreferences) {
        // Only ever writes true, so repeated clicks leave the flag unchanged.
        prefs[NewUserTracker.prayClickKey()] = true
    }
}
