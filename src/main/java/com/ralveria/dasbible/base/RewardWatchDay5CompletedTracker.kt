package com.ralveria.dasbible.base

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Preferences edit block that sets the Day 5 reward "completed" flag.
 */
class RewardWatchDay5CompletedTracker {
    suspend operator fun invoke(prefs: MutablePreferences) {
        // Only sets true; nothing in this block clears the flag.
        prefs[NewUserTracker.rewardDay5CompletedKey()] = true
    }
}
