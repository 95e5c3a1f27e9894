/*
 * Writes a fixed Int under key into the MutablePreferences of a DataStore edit, replacing any
 * earlier value.
 */
package app.util2

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class PutIntWriter(private val key: Preferences.Key<Int>, private val value: Int) {
    suspend operator fun invoke(scope: MutablePreferences) {
        scope[this.key] = this.value
    }
}
