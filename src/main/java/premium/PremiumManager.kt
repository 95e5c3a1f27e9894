package premium

import android.app.Activity

/**
 * The premium (ad-free) state. No billing library is served, so billing answers unpaid: the user
 * is not premium and nothing is intercepted.
 */
object PremiumManager {
    val isPremium: Boolean
        get() = false

    /** True when a premium user takes the place of the ad; an unpaid user goes on to the ad. */
    fun interceptForPremium(activity: Activity): Boolean = isPremium
}
