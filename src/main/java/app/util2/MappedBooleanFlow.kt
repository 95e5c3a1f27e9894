package app.util2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Single responsibility: flow that maps preferences to a boolean value for a given key. */
class MappedBooleanFlow(
    private val source: Flow<Preferences>,
    private val key: Preferences.Key<Boolean>,
    private val defaultValue: Boolean
) : Flow<Boolean> {
    /**
     * Each collect starts a new collection of source and emits one Boolean per Preferences
     * snapshot.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(MappedBooleanCollector(collector, key, defaultValue))
    }
}
