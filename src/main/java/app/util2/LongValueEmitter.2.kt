/*
 * For each Preferences snapshot, forwards the Long stored under the key name, or defaultValue when
 * that key is absent.
 */
package app.util2

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class LongValueEmitter(
    private val collector: FlowCollector<Long>,
    private val key: String,
    private val defaultValue: Long,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The key object is rebuilt from its name on every snapshot.
        collector.emit(value[longPreferencesKey(key)] ?: defaultValue)
    }
}
