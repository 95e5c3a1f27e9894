/*
 * Turns a stream of preference snapshots into a stream of Double settings, one value per snapshot,
 * by wrapping the downstream collector.
 */
package app.util2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoubleFlowCollector(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<Double>,
    private val defaultValue: Double
) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        // Collection is lazy: nothing is read until a caller collects, and it ends when upstream
        // completes.
        upstream.collect(DoubleValueEmitter(collector, key, defaultValue))
    }
}
