/*
 * Turns a Preferences flow into a String flow: each collect subscribes to source through a
 * StringValueEmitter, which emits one String per snapshot.
 */
package app.util2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringFlowCollector(
    private val source: Flow<Preferences>,
    private val key: Preferences.Key<String>,
    private val defaultValue: String,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(StringValueEmitter(collector, key, defaultValue))
    }
}
