/*
 * Receives the events of a full-screen ad; every method defaults to a no-op, so an implementer
 * overrides only the events it needs.
 */
package soldavan.multiplatform

interface FullScreenContentCallback {

    fun onAdClicked() = Unit

    fun onAdDismissedFullScreenContent() = Unit

    fun onAdFailedToShowFullScreenContent(@ShowCodeDef code: Int, message: String) = Unit

    fun onAdShowedFullScreenContent() = Unit
}
