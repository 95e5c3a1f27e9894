/*
 * Writes a fixed String under key into the MutablePreferences of a DataStore edit, replacing any
 * earlier value.
 */
package app.util2

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class PutStringWriter(private val key: Preferences.Key<String>, private val value: String) {
    suspend operator fun invoke(scope: MutablePreferences) {
        scope[this.key] = this.value
    }
}
