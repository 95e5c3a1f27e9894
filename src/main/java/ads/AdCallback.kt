package ads

/**
 * What a screen hears about one ad show through AdManager. Every callback defaults to a no-op, so
 * subclasses override only what they need.
 */
abstract class AdCallback {

    open fun onAdShowed() {}

    open fun onAdFailed() {}

    open fun onAdClosed() {}

    open fun onAdClicked() {}

    open fun onUserEarnedReward() {}
}
