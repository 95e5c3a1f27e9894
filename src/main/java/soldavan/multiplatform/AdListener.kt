package soldavan.multiplatform

/**
 * Every method has an empty default body, so implementers override only the events they need.
 */
interface AdListener {
    /**
     * Called when ad is dismissed.
     */
    fun onAdClosed() {}

    /**
     *  Called when a click is recorded for an ad.
     */
    fun onAdClicked() {}

    /**
     * Called when an impression is recorded for an ad.
     */
    fun onAdImpression() {}

    /**
     * Called when ad fails to show.
     */
    fun onAdFailedToShow(@ShowCodeDef code: Int, message: String) {}
}
