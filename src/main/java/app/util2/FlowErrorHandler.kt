/*
 * Logs a preferences-flow error through DataStoreHelper.logError and emits nothing to the given
 * collector.
 */
package app.util2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FlowErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Preferences>, error: Throwable) {
        DataStoreHelper.logError(error)
    }
}
