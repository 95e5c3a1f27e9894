/*
 * Reports whether a preferences key is present in the application's DataStore, judging by a single
 * snapshot read from it.
 */
package app.util2

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.ralveria.dasbible.BibleApplication
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull

/** Single responsibility: lambda that checks if a key exists in DataStore. */
class ContainsKeyLambda(private val key: Preferences.Key<*>) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        return try {
            // firstOrNull reads only the first snapshot, and a null result counts as empty
            // preferences, so the check answers false.
            val prefs = getDataStore(BibleApplication.appContext).data.firstOrNull()
            (prefs ?: emptyPreferences()).contains(key)
        } catch (e: IOException) {
            // A read failure is reported as the key being absent.
            false
        }
    }
}
