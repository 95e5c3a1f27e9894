/*
 * Integer ad type constants with helpers that map each type to a short name, a fullscreen flag and
 * a priority. Values outside the three constants fall back to a descriptive string, to false, or
 * to -1.
 */
@file:JvmName("AdTypeKt")

package soldavan.multiplatform

const val AD_TYPE_INTERSTITIAL = 1
const val AD_TYPE_REWARDED = 2
const val AD_TYPE_NATIVE = 3

fun getAdTypeName(@AdTypeDef adType: Int): String {
    return when (adType) {
        AD_TYPE_INTERSTITIAL -> "inter"
        AD_TYPE_REWARDED -> "reward"
        AD_TYPE_NATIVE -> "native"
        else -> "Unknown adType: $adType"
    }
}

fun isFullscreenAd(@AdTypeDef adType: Int): Boolean =
    adType == AD_TYPE_INTERSTITIAL || adType == AD_TYPE_REWARDED

fun priorityByAdType(@AdTypeDef adType: Int): Int {
    return when (adType) {
        AD_TYPE_INTERSTITIAL -> 7
        AD_TYPE_REWARDED -> 10
        AD_TYPE_NATIVE -> 4
        else -> -1
    }
}
