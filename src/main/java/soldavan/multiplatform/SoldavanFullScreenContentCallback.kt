/*
 * Listens for full-screen ad show events. Every method has an empty default, so implementers
 * override only the ones they need.
 */
package soldavan.multiplatform

interface SoldavanFullScreenContentCallback {

    fun onAdShowedFullScreenContent() {}

    fun onAdFailedToShowFullScreenContent(@ShowCodeDef code: Int, message: String) {}

    fun onAdDismissedFullScreenContent() {}

    fun onAdClicked() {}

}
