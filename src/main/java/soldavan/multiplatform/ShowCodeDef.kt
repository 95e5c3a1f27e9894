package soldavan.multiplatform

import androidx.annotation.IntDef

/**
 * Limits ShowResult.Failure.code to these three ShowCode constants.
 */
@IntDef(ShowCode.NOT_READY, ShowCode.CONCURRENT, ShowCode.NEVER_PRELOADED)
@Retention(AnnotationRetention.RUNTIME)
annotation class ShowCodeDef

/**
 * The show failure codes: the ad is there but not ready, another show is in progress, or the ad was
 * never loaded.
 */
object ShowCode {
    const val NOT_READY = ERROR_CODE_THIRD_PARTY_AD_NOT_READY
    const val CONCURRENT = -1060
    const val NEVER_PRELOADED = ERROR_CODE_NULL_THIRD_PARTY_AD
}
