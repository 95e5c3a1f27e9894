package app.util2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/** Single responsibility: collector that extracts a boolean value from preferences. */
class MappedBooleanCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: Preferences.Key<Boolean>,
    private val defaultValue: Boolean
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key yields defaultValue, so an absent key reads the same as a stored default.
        collector.emit(value[key] ?: defaultValue)
    }
}
