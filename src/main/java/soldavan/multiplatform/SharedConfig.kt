package soldavan.multiplatform

import common.AdCacheType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * `shared` 블록 설정.
 *
 * @property switch `switch` 키 값. 누락 시 `-1` (= hasSwitch false).
 * @property cacheKeyId `cache_key` 키 값. 누락 시 [AdCacheType.AdType] 의 id.
 * @property adUnits `ad_units` 키 값. 필수.
 */
@Serializable
data class Shared(
    @SerialName("switch") val switch: Int = -1,
    @SerialName("cache_key") val cacheKeyId: Int = AdCacheType.AdType.id,
    @SerialName("ad_units") val adUnits: List<AdUnit>,
) {
    /** `switch` 키가 값으로 존재하는지 여부 판정. */
    fun hasSwitch(): Boolean = switch != -1

    /**
     * 이 블록이 지정하는 광고 타입 — `cache_key` 를 [AdCacheType] 으로 역매핑한 결과.
     * 미매칭 시 [AdCacheType.AdType] 로 fallback. 최초로 접근하는 시점에 한 번 계산된다.
     */
    val adType: AdCacheType by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // An unmatched cache_key id falls back to AdType, so adType is never null. The lookup runs
        // once and is then cached.
        AdCacheType.entries.firstOrNull { it.id == cacheKeyId }
            ?: AdCacheType.AdType
    }
}
