package app.util2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/** Single responsibility: lambda that delegates error handling to commonStore. */
class GetDoubleErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Preferences>, error: Throwable) {
        // Never emits to the collector, so no fallback value follows an error.
        DataStoreHelper.logError(error)
    }
}
