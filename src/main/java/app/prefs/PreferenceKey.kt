package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

/**
 * DataStore keys by name. A key matches a stored entry by its name, so the type only matters when
 * the value is read.
 */
object PreferenceKey {
    fun of(name: String): Preferences.Key<Boolean> = booleanPreferencesKey(name)
}
