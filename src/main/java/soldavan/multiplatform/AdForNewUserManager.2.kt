package soldavan.multiplatform

import app.ads6.AdTypeValue
import app.ads6.CallbackThread

/**
 * Looks up the [AdForNewUser] config for the given ad type and network from the [Configuration].
 *
 * @return Pair of config version and [AdForNewUser], or null if not found
 */
internal fun findAdForNewUser(
    @AdTypeValue adType: Int,
    @CallbackThread network: Int
): Pair<Version, AdForNewUser>? {
    val config = Configuration.instance ?: return null
    val newUserAds = config.newUserAds
    if (newUserAds.isNullOrEmpty()) return null
    // The first entry matching both ad type and network wins; later duplicates are ignored.
    val found = newUserAds.find { it.adTypeValue == adType && it.networkValue == network }
        ?: return null
    return config.versionValue to found
}
