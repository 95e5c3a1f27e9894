/*
 * Adds one to the Int stored under the key given at construction and copies the result into the
 * shared IntRef before saving it.
 */
package com.ralveria.dasbible.base

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlin.jvm.internal.Ref

class QuizCountIncrementer(
    private val key: Preferences.Key<Int>,
    private val counter: Ref.IntRef,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // An absent key counts as 0, so the first run stores 1 and sets the counter to 1.
        val currentCount = preferences[key] ?: 0
        val newCount = currentCount + 1
        counter.element = newCount
        preferences[key] = newCount
    }
}
