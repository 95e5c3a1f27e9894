package soldavan.multiplatform

/**
 * Only sceneName is mutable, so it can be changed after construction.
 */
open class Parameter(
    val adUnitId: String,
    val startLoadTimeInMillis: Long,
    @NetworkDef val network: Int,
    val sessionId: String,
    @AdTypeDef val adType: Int,
    var sceneName: String,
    val soldavanConfigVersion: Version?
)
