package com.ralveria.dasbible.base

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Preferences edit block that sets the Day 5 reward "watched" flag.
 */
class RewardWatchDay5WatchedTracker {
    suspend operator fun invoke(prefs: MutablePreferences) {
        // Only sets true; nothing in this block clears the flag.
        prefs[NewUserTracker.rewardDay5WatchedKey()] = true
    }
}
