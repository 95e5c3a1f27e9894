package app.util2

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/** Single responsibility: collector that extracts a boolean from preferences using a string key. */
class BooleanBlockCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String,
    private val defaultValue: Boolean
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Builds the Boolean key from its name on every emit. When the key is absent, the default
        // is emitted.
        collector.emit(value[booleanPreferencesKey(key)] ?: defaultValue)
    }
}
