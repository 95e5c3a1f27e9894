/*
 * Reports that a remote configuration was received, as an analytics event. getEventParams always
 * sends the fixed name ad_strategy_recv together with the version name given to the constructor.
 */
package soldavan.multiplatform

class BizRemoteConfigRecvEvent(versionName: String) :
    AnalyzerEvent(EVENT_NAME) {

    override fun getEventParams(): Map<String, Any> {
        return mapOf(
            NAME_KEY to AD_STRATEGY_RECV_VALUE,
            VERSION_NAME_KEY to versionName
        )
    }

    private val versionName: String = versionName

    companion object {
        const val EVENT_NAME = "biz_remote_config_recv"

        const val NAME_KEY = "name"
        const val VERSION_NAME_KEY = "version_name"

        const val AD_STRATEGY_RECV_VALUE = "ad_strategy_recv"
    }
}
