package app.util2

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/** Single responsibility: lambda that sets a Double value for a key. */
class PutDoubleLambda(
    private val key: Preferences.Key<Double>,
    private val value: Double
) {
    /**
     * Overwrites any existing value under the key in the given preferences.
     */
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[key] = value
    }
}
