/*
 * Lets a plain function act as a DataStore corruption handler: it receives the corruption
 * exception and returns the data to use instead.
 */
package data.producer

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler
import java.io.IOException

class FunctionDataSource<T>(private val produceNewData: (CorruptionException) -> T) : CorruptionHandler<T> {

    @Throws(IOException::class)
    override suspend fun handleCorruption(input: CorruptionException): T {
        return produceNewData.invoke(input)
    }
}
