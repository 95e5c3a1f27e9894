/*
 * Sets the Long key chosen at construction to 1L. A single instance always writes the same key,
 * and each run writes the same value.
 */
package com.ralveria.dasbible.base

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class MilestoneReport(private val key: Preferences.Key<Long>) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[key] = 1L
    }
}
