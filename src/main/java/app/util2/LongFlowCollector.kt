/*
 * Exposes one Long setting as a Flow: each Preferences snapshot from upstream becomes one Long,
 * with defaultValue filling missing entries.
 */
package app.util2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongFlowCollector(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<Long>,
    private val defaultValue: Long
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Each collect call builds its own emitter around the given collector.
        upstream.collect(LongValueEmitter(collector, key, defaultValue))
    }
}
