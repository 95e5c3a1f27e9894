package soldavan.multiplatform

import app.ads6.CallbackThread
import app.ads6.NetworkIds

internal class AdBeginEvent(
    @CallbackThread
    val mediationType: Int,
    val result: String,
    val durationMillis: Long,
) : AnalyzerEvent(EVENT_NAME) {
    /**
     * Built on each read. The mediation id is sent as its network name, and the duration in
     * milliseconds.
     */
    override fun getEventParams(): Map<String, Any> = mapOf(
            MEDIATION_KEY to NetworkIds.networkName(mediationType),
            RESULT_KEY to result,
            DURATION_KEY to durationMillis,
        )

    companion object {
        const val EVENT_NAME = "ad_beg"
        const val MEDIATION_KEY = "mediation"
        const val RESULT_KEY = "result"
        const val DURATION_KEY = "duration"
    }
}
