package soldavan.multiplatform

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Shared(
    @SerialName("switch") val switch: Int = -1,
    @SerialName("cache_key") val cacheKeyId: Int = CacheKey.AdType.id,
    @SerialName("ad_units") val adUnits: List<SharedAdUnit>
) {

    /**
     * A missing switch defaults to -1, meaning off.
     */
    fun isSwitchOn(): Boolean = switch != -1

    val resolvedCacheKey: CacheKey by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Unmatched cache_key ids fall back to AdType, the default.
        CacheKey.values().firstOrNull { it.id == cacheKeyId } ?: CacheKey.AdType
    }

    companion object
}
