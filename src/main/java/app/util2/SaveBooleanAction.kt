package app.util2

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

/** Single responsibility: suspend edit action that saves a boolean value under a named key. */
class SaveBooleanAction(
    private val key: String,
    private val value: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(prefs: MutablePreferences) {
        // The key is rebuilt from its name on each call, so any equal name targets this entry.
        prefs[booleanPreferencesKey(key)] = value
    }
}
