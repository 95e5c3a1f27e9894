package com.ralveria.dasbible.base

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.jvm.internal.Ref

/**
 * Preferences edit block that reads the existing reward watch count, increments it,
 * stores the new value in [counter] and writes it back.
 */
class RewardWatchCounter(private val counter: Ref.IntRef) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        // An absent key counts as 0, so the first watch stores 1; counter.element holds the saved
        // count.
        counter.element = (prefs[NewUserTracker.rewardWatchKey()] ?: 0) + 1
        prefs[NewUserTracker.rewardWatchKey()] = counter.element
    }
}
