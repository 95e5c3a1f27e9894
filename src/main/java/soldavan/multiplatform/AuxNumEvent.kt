/*
 * Analytics event named aux_group whose only parameter, aux_num, is the constructor's value.
 */
package soldavan.multiplatform

internal class AuxNumEvent(val auxNum: String) : AnalyzerEvent(EVENT_NAME) {
    override fun getEventParams(): Map<String, Any> = mapOf(
        AUX_NUM_KEY to auxNum
    )

    companion object {
        private const val EVENT_NAME = "aux_group"
        private const val AUX_NUM_KEY = "aux_num"
    }
}
