package soldavan.multiplatform

import androidx.annotation.IntDef

/**
 * IntDef takes Long values, so each Int constant is widened. This limits annotated parameters to
 * these three types.
 */
@IntDef(
    AD_TYPE_INTERSTITIAL.toLong(),
    AD_TYPE_REWARDED.toLong(),
    AD_TYPE_NATIVE.toLong()
)
@Retention(AnnotationRetention.RUNTIME)
annotation class AdTypeDef
