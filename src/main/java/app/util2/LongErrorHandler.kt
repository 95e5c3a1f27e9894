/*
 * Error callback for a Preferences flow that only logs the exception.
 */
package app.util2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LongErrorHandler {
    /**
     * The collector is unused, so nothing is emitted on failure.
     */
    suspend operator fun invoke(collector: FlowCollector<Preferences>, exception: Throwable) {
        DataStoreHelper.logError(exception)
    }
}
