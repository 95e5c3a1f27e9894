package soldavan.multiplatform

/**
 * Receives the Adjust attribution changes that BibleApplication forwards once the ad SDK is up
 * (app.ads6.onAttributionChanged) and hands channel and campaign to TopOn's traffic grouping.
 */
object AttributionSink {
    fun sendAttribution(network: String?, campaign: String?) {
        TopOnTrafficGrouping.onAttributionChanged(network, campaign)
    }
}

typealias TrafficGroupingSink = AttributionSink
