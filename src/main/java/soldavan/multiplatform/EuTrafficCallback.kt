package soldavan.multiplatform

import com.anythink.core.api.NetTrafficeCallback
import kotlin.Result

/**
 * Turns the SDK's two callbacks into one Result; errors carry the message.
 */
class EuTrafficCallback(private val callback: (Result<Boolean>) -> Unit) : NetTrafficeCallback {
    override fun onErrorCallback(error: String) {
        callback(Result.failure(Exception(error)))
    }

    override fun onResultCallback(result: Boolean) {
        callback(Result.success(result))
    }

}
