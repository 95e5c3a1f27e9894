/*
 * Writes a fixed Boolean under key into the MutablePreferences of a DataStore edit, replacing any
 * earlier value.
 */
package app.util2

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class PutBooleanWriter(private val key: Preferences.Key<Boolean>, private val value: Boolean) {
    suspend operator fun invoke(scope: MutablePreferences) {
        scope[this.key] = this.value
    }
}
