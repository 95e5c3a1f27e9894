package data.producer

import f2.DataSource
import f2.ViewInspector
import java.io.IOException

/**
 * Wraps a plain function as a DataSource, which is called again on every request.
 */
class FunctionDataSource<T>(private val produceNewData: (ViewInspector) -> T) : DataSource<T> {

    @Throws(IOException::class)
    override suspend fun produceNewData(input: ViewInspector): T {
        return produceNewData.invoke(input)
    }
}
