/*
 * Bridges Preferences snapshots to a Long collector for one fixed key.
 */
package app.util2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LongValueEmitter(
    private val collector: FlowCollector<Long>,
    private val key: Preferences.Key<Long>,
    private val defaultValue: Long
) : FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        // Absent keys fall back to defaultValue, so downstream never sees null.
        val value = preferences[key] ?: defaultValue
        collector.emit(value)
    }
}
