package app.util2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Single responsibility: flow that maps preferences to a boolean value using a string key. */
class BooleanBlockFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Boolean
) : Flow<Boolean> {
    /**
     * Emits one Boolean per upstream snapshot and passes repeated equal values through without
     * deduplicating them.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(BooleanBlockCollector(collector, key, defaultValue))
    }
}
