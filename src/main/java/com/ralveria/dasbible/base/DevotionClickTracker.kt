package com.ralveria.dasbible.base

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Sets the boolean under NewUserTracker.devotionClickKey() to true; its type matches a DataStore
 * edit transform, and repeat runs change nothing.
 */
class DevotionClickTracker : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[NewUserTracker.devotionClickKey()] = true
    }
}
