/*
 * Finds the default configuration's new-user ad entry for an ad type and network, paired with the
 * configuration version, or null when anything is missing.
 */
package soldavan.multiplatform

fun findAdForNewUserBy(
    @AdTypeDef adType: Int,
    @NetworkDef network: Int,
): Pair<Version, AdForNewUser>? {
    val configurationNullable: Configuration? = Configuration.default
    val ffConfig = configurationNullable
        ?: return null
    val ffConfigList = ffConfig.newUserAds
    if (ffConfigList.isNullOrEmpty()) {
        return null
    }
    ffConfigList.firstOrNull {
        it.adType == adType && it.network == network
    }?.also {
        // A matching entry still yields null when the configuration has no version.
        return (ffConfig.versionValue ?: return null) to it
    }
    return null
}
