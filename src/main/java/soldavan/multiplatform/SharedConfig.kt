package soldavan.multiplatform

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * `shared` 블록 설정.
 *
 * @property switch `switch` 키 값. 누락 시 `-1` (= hasSwitch false).
 * @property cacheKeyId `cache_key` 키 값. 누락 시 [CacheKey.AdType] 의 id.
 * @property adUnits `ad_units` 키 값. 필수.
 */
@Serializable
data class SharedConfig(
    @SerialName("switch") val switch: Int = -1,
    @SerialName("cache_key") val cacheKeyId: Int = CacheKey.AdType.id,
    @SerialName("ad_units") val adUnits: List<SharedAdUnit>,
) {
    /** `switch` 키가 값으로 존재하는지 여부 판정. */
    fun hasSwitch(): Boolean = switch != -1

    /**
     * A missing switch defaults to -1, meaning off.
     */
    fun isSwitchOn(): Boolean = switch != -1

    /**
     * 이 블록이 지정하는 광고 타입 — `cache_key` 를 [CacheKey] 으로 역매핑한 결과.
     * 미매칭 시 [CacheKey.AdType] 로 fallback. 최초로 접근하는 시점에 한 번 계산된다.
     */
    val adType: CacheKey by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // An unmatched cache_key id falls back to AdType, so adType is never null. The lookup runs
        // once and is then cached.
        CacheKey.values().firstOrNull { it.id == cacheKeyId }
            ?: CacheKey.AdType
    }
}
