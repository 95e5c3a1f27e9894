/*
 * Exposes an Int setting named by a plain string as a Flow, one value per upstream snapshot.
 */
package app.util2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringKeyIntFlowCollector(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Int
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect call wraps the given collector in a new StringKeyIntEmitter.
        upstream.collect(StringKeyIntEmitter(collector, key, defaultValue))
    }
}
