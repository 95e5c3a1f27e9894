package app.util2

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/** Single responsibility: lambda that sets a Long value for a key. */
class PutLongLambda(
    private val key: Preferences.Key<Long>,
    private val value: Long
) {
    /**
     * Overwrites any existing value under the key in the given preferences.
     */
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[key] = value
    }
}
