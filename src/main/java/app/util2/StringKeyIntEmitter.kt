/*
 * Forwards one Int per Preferences snapshot, looking the value up by a plain string name.
 */
package app.util2

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class StringKeyIntEmitter(
    private val collector: FlowCollector<Int>,
    private val key: String,
    private val defaultValue: Int
) : FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        // The typed key is rebuilt from the string on each snapshot; a missing entry gives
        // defaultValue.
        val value = preferences[intPreferencesKey(key)] ?: defaultValue
        collector.emit(value)
    }
}
