/*
 * Reads an Int setting once, by string key, from the app's preference data, falling back to a
 * default.
 */
package app.util2

import com.ralveria.dasbible.BibleApplication
import kotlinx.coroutines.flow.first

class IntBlockLoader(
    private val key: String,
    private val defaultValue: Int
) {
    /**
     * first() takes the earliest snapshot's value and stops collecting.
     */
    suspend fun load(): Int {
        return StringKeyIntFlowCollector(getDataStore(BibleApplication.getContext()).data, key, defaultValue)
            .first()
    }
}
