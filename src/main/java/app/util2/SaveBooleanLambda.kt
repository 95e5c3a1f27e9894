package app.util2

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.ralveria.dasbible.BibleApplication
import kotlinx.coroutines.CoroutineScope

/** Single responsibility: lambda that saves a boolean value to DataStore under a given key. */
class SaveBooleanLambda(
    private val key: String,
    private val value: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope): Preferences {
        val dataStore = getDataStore(BibleApplication.appContext)
        // edit applies the action atomically and returns the snapshot after the write. Write
        // failures propagate to the caller.
        return dataStore.edit(SaveBooleanAction(key, value))
    }
}
