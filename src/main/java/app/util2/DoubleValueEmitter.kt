/*
 * Adapts a Double collector to accept Preferences snapshots, looking up one fixed key in each.
 */
package app.util2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DoubleValueEmitter(
    private val collector: FlowCollector<Double>,
    private val key: Preferences.Key<Double>,
    private val defaultValue: Double
) : FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        // A missing key yields defaultValue, so every snapshot produces exactly one emitted value.
        val value = preferences[key] ?: defaultValue
        collector.emit(value)
    }
}
