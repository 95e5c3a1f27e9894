/*
 * Turns AnyThink's two-method traffic callback into one Result callback: an error string becomes a
 * failure wrapping an Exception, and a boolean becomes a success.
 */
package soldavan.multiplatform

import com.anythink.core.api.NetTrafficeCallback
import kotlin.Result

class EuTrafficCallback(private val callback: (kotlin.Result<Boolean>) -> Unit) : NetTrafficeCallback {
    override fun onErrorCallback(error: String) {
        callback(kotlin.Result.failure(Exception(error)))
    }

    override fun onResultCallback(result: Boolean) {
        callback(kotlin.Result.success(result))
    }

}
