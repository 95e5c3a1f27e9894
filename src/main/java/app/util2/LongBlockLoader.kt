/*
 * Reads a Long setting once. first() takes the DataStore's current snapshot through
 * LongFlowCollector, returns defaultValue when the key is unset, and then stops collecting.
 */
package app.util2

import com.ralveria.dasbible.BibleApplication
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.first

class LongBlockLoader(private val key: String, private val defaultValue: Long) {
    suspend operator fun invoke(): Long {
        return LongFlowCollector(getDataStore(BibleApplication.getAppContext()).data, longPreferencesKey(key), defaultValue).first()
    }
}
