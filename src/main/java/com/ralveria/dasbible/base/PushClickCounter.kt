package com.ralveria.dasbible.base

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.jvm.internal.Ref

/**
 * Adds one to the stored push-click count. A missing key counts as 0. The new value is also placed
 * in the IntRef passed in.
 */
class PushClickCounter(private val counter: Ref.IntRef) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        val currentCount = preferences[NewUserTracker.pushClickCountKey()] ?: 0
        val newCount = currentCount + 1
        // The caller holding the same IntRef can read the new count without reading preferences
        // again; for example, a stored 4 becomes 5 in both places.
        counter.element = newCount
        preferences[NewUserTracker.pushClickCountKey()] = counter.element
    }
}
