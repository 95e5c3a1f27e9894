/*
 * Android factories that expose each network's concrete loader as the shared InterstitialAdLoader,
 * NativeAdLoader or RewardedAdLoader type. Each body calls the same-named class from the network
 * package, which the explicit imports select over these package-level functions.
 */
package soldavan.multiplatform

import soldavan.multiplatform.admob.AdmobInterstitialAdLoader
import soldavan.multiplatform.admob.AdmobRewardedAdLoader
import soldavan.multiplatform.max.MaxInterstitialAdLoader
import soldavan.multiplatform.max.MaxNativeAdLoader
import soldavan.multiplatform.max.MaxRewardedAdLoader
import soldavan.multiplatform.topon.TopOnInterstitialAdLoader
import soldavan.multiplatform.topon.TopOnNativeAdLoader
import soldavan.multiplatform.topon.TopOnRewardedAdLoader

fun AdmobInterstitialAdLoader(parameter: InterstitialParameter): InterstitialAdLoader =
    AdmobInterstitialAdLoader(parameter)

/**
 * No Admob native class is imported, so createNativeAdLoader reaches this function, and its
 * exception becomes an ERROR_CODE_UNSUPPORTED_AD_NETWORK failure there.
 */
fun AdmobNativeAdLoader(parameter: NativeParameter): NativeAdLoader =
    throw UnsupportedOperationException("admob is not supported for native ads yet")

fun AdmobRewardedAdLoader(parameter: RewardedParameter): RewardedAdLoader =
    AdmobRewardedAdLoader(parameter)

fun MaxInterstitialAdLoader(parameter: InterstitialParameter): InterstitialAdLoader =
    MaxInterstitialAdLoader(parameter)

fun MaxNativeAdLoader(parameter: NativeParameter): NativeAdLoader =
    MaxNativeAdLoader(parameter)

fun MaxRewardedAdLoader(parameter: RewardedParameter): RewardedAdLoader =
    MaxRewardedAdLoader(parameter)

fun TopOnInterstitialAdLoader(parameter: InterstitialParameter): InterstitialAdLoader =
    TopOnInterstitialAdLoader(parameter)

fun TopOnNativeAdLoader(parameter: NativeParameter): NativeAdLoader =
    TopOnNativeAdLoader(parameter)

fun TopOnRewardedAdLoader(parameter: RewardedParameter): RewardedAdLoader =
    TopOnRewardedAdLoader(parameter)
