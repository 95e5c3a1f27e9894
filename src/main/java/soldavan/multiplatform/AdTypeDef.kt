package soldavan.multiplatform

import androidx.annotation.IntDef

/**
 * Limits annotated parameters to these three types.
 */
@IntDef(
    AD_TYPE_INTERSTITIAL,
    AD_TYPE_REWARDED,
    AD_TYPE_NATIVE
)
@Retention(AnnotationRetention.RUNTIME)
annotation class AdTypeDef
