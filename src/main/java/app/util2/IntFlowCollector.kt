/*
 * Exposes one Int setting as a Flow: each Preferences snapshot from upstream becomes one Int, with
 * defaultValue filling missing entries.
 */
package app.util2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntFlowCollector(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<Int>,
    private val defaultValue: Int
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect call builds its own emitter around the given collector.
        upstream.collect(IntValueEmitter(collector, key, defaultValue))
    }
}
