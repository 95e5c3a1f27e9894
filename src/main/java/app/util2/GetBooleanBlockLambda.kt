package app.util2

import com.ralveria.dasbible.BibleApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/** Single responsibility: lambda that reads the first boolean value for a string key from DataStore. */
class GetBooleanBlockLambda(
    private val key: String,
    private val defaultValue: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        // first() stops the data flow after one value, so this reads the current stored value
        // once.
        return BooleanBlockFlow(
            source = getDataStore(BibleApplication.appContext).data,
            key = key,
            defaultValue = defaultValue
        ).first()
    }
}
