/*
 * For each Preferences snapshot, emits the String under key, or defaultValue if it is unset. The
 * key arrives as a ready-made object, unlike the name that LongValueEmitter takes.
 */
package app.util2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class StringValueEmitter(
    private val collector: FlowCollector<String>,
    private val key: Preferences.Key<String>,
    private val defaultValue: String,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[key] ?: defaultValue)
    }
}
