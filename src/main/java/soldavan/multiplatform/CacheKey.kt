package soldavan.multiplatform

/**
 * Gives each kind of cache key a fixed integer id.
 */
enum class CacheKey(val id: Int) {
    Any(1),
    AdType(2),
    AdUnitId(3),
}
