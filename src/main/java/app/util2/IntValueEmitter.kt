/*
 * Bridges Preferences snapshots to an Int collector for one fixed key.
 */
package app.util2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class IntValueEmitter(
    private val collector: FlowCollector<Int>,
    private val key: Preferences.Key<Int>,
    private val defaultValue: Int
) : FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        // Absent keys fall back to defaultValue, so downstream never sees null.
        val value = preferences[key] ?: defaultValue
        collector.emit(value)
    }
}
