/*
 * Reports the outcome of an ad unit load as an analytics event. The four constructor values are
 * kept in private fields, and getEventParams maps them to the uuid, unit_id, error_code and
 * error_info keys. Note that sceneName is sent under unit_id and sessionId under uuid.
 */
package soldavan.multiplatform

import app.ads6.AdErrorCodeAnnotation
import app.ads6.CallbackThread

class AdUnitLoadedEvent(
    @CallbackThread sessionId: String,
    sceneName: String,
    @AdErrorCodeAnnotation errorCode: Int,
    resultMessage: String
) :
    AnalyzerEvent(EVENT_NAME) {

    override fun getEventParams(): Map<String, Any> {
        return mapOf(
            UUID_KEY to sessionId,
            UNIT_ID_KEY to sceneName,
            ERROR_CODE_KEY to errorCode,
            ERROR_INFO_KEY to resultMessage,
        )
    }

    private val sessionId: String = sessionId

    private val sceneName: String = sceneName

    private val errorCode: Int = errorCode

    private val resultMessage: String = resultMessage

    companion object {
        const val EVENT_NAME = "kjv_b_l_ad_unit_loaded"

        const val UUID_KEY = "uuid"
        const val UNIT_ID_KEY = "unit_id"
        const val ERROR_CODE_KEY = "error_code"
        const val ERROR_INFO_KEY = "error_info"
    }
}
