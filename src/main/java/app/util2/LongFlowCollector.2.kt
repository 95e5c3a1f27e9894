/*
 * Turns a Preferences flow into a Long flow: each collect subscribes to source through a
 * LongValueEmitter, giving one Long per snapshot.
 */
package app.util2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongFlowCollector(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Long,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        source.collect(LongValueEmitter(collector, key, defaultValue))
    }
}
