package app.util2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/** Single responsibility: lambda that delegates error handling to commonStore. */
class GetBooleanErrorHandler {
    /**
     * Never emits to the collector, so no fallback value follows an error.
     */
    suspend operator fun invoke(collector: FlowCollector<Preferences>, error: Throwable) {
        DataStoreHelper.logError(error)
    }
}
