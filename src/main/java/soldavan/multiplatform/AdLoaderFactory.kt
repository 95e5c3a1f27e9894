/*
 * Builds an ad loader for one of five ad formats (banner, interstitial, native, open, rewarded)
 * from an Int network code and a request object specific to that format. Each public factory
 * passes seven lambdas to selectByNetwork, always in the order TopOn, Admob, Max, Adx, IronSource,
 * Rock, TradPlus, and returns a Result that is either a Success wrapping the loader or a Failure
 * with an error code and message. A network that cannot serve a format gets a stub that throws
 * UnsupportedOperationException, and the factory's catch turns that into a Failure. The functions
 * hold no state, so they can be called in any order.
 */
@file:Suppress("UNREACHABLE_CODE")

package soldavan.multiplatform

import app.ads6.AdRequestConfig
import app.ads6.AdUnitRequest
import app.ads6.BaseAdLoader
import app.ads6.FixedPriorityAdLoadParameter
import app.ads6.InterstitialAdRequest2
import app.ads6.ParameterBase
import app.ads6.ParameterizedBase
import app.ads6.ParameterizedRecordBase
import app.ads6.PlatformAdLoader
import app.ads6.RewardedAdRequest
import app.ads6.createAdmobBannerLoader
import app.ads6.createAdmobNativeLoader
import app.ads6.createIronSourceBannerLoader
import app.ads6.createIronSourceFullscreenLoader
import app.ads6.createIronSourceNetworkLoader
import app.ads6.createAdxRequestLoader
import app.ads6.createRockBannerAdapter
import app.ads6.createMaxBannerLoader
import app.ads6.createRockFullscreenAdapter
import app.ads6.createMaxFullscreenLoader
import app.ads6.createRockNativeAdapter
import app.ads6.createMaxNativeLoader
import app.ads6.createRockPlacementAdapter
import app.ads6.createMaxPlacementLoader
import app.ads6.createRockRequestAdapter
import app.ads6.createMaxRequestLoader
import app.ads6.createTradPlusFullscreenAdapter
import app.ads6.createAdmobFullscreenLoader
import app.ads6.createTradPlusNativeAdapter
import app.ads6.createTradPlusPlacementAdapter
import app.ads6.createAdmobPlacementLoader
import app.ads6.createAdmobRequestLoader
import app.ads6.createTradPlusBannerAdapter
import app.ads6.createTopOnBannerLoader
import app.ads6.createTopOnFullscreenLoader
import app.ads6.createTopOnNativeLoader
import app.ads6.createTopOnPlacementLoader
import app.ads6.createTradPlusRequestAdapter
import app.ads6.createTopOnRequestLoader
import app.ads6.selectByNetwork

/**
 * Returns a banner loader as a PlatformAdLoader. Adx is the only network in this list without a
 * banner loader.
 */
fun createBannerAd(
    network: Int,
    parameter: FixedPriorityAdLoadParameter,
): Result<PlatformAdLoader> {
    // The inner catch handles any Throwable from selection or construction. The outer catch only
    // sees a Throwable thrown while the inner catch builds its Failure, and reports it with the
    // exception message.
    return try {
        try {
            // The lambdas delay building each loader until selectByNetwork invokes one, so passing
            // all seven constructs nothing by itself. The lambda position must match the network
            // order used by the other four factories.
            selectByNetwork(
                network,
                { createBannerLoaderForTopOn(parameter) },
                { createBannerLoaderForAdmob(parameter) },
                {createBannerLoaderForMax(parameter)},
                { unsupportedBannerAdx() },
                {createBannerLoaderForIronSource(parameter)},
                {createBannerLoaderForRock(parameter)},
                {createBannerLoaderForTradPlus(parameter)},
            )
        } catch (e: Throwable) {
            // Any exception from the chosen builder ends up here, including a real construction
            // error, and is reported as an unsupported network without the exception text. For
            // example, network 9 gives "createBannerAdLoader Unsupported ad network: 9".
            Result.Failure(ERROR_CODE_UNSUPPORTED_AD_NETWORK, "createBannerAdLoader Unsupported ad network: $network")
        }
    } catch (e: Throwable) {
        // Uses a different code, ERROR_CODE_FAILED_TO_CREATE_AD_NETWORK, and appends e.message,
        // which may print as "null".
        Result.Failure(ERROR_CODE_FAILED_TO_CREATE_AD_NETWORK, "Failed to create ad network: $network, exception: ${e.message}")
    }
}

/**
 * The expression body lets the Success type be inferred from createTopOnBannerLoader. The next two
 * builders follow the same pattern.
 */
private fun createBannerLoaderForTopOn(parameter: FixedPriorityAdLoadParameter) = Result.Success(createTopOnBannerLoader(parameter))

private fun createBannerLoaderForAdmob(parameter: FixedPriorityAdLoadParameter) = Result.Success(createAdmobBannerLoader(parameter))
private fun createBannerLoaderForMax(parameter: FixedPriorityAdLoadParameter) = Result.Success(createMaxBannerLoader(parameter))










/**
 * The declared return type lets this throwing stub sit in the Adx slot alongside the real
 * builders. Its exception is converted by the catch in createBannerAd.
 */
private fun unsupportedBannerAdx(): Result.Success<PlatformAdLoader> = throw UnsupportedOperationException("adx is not supported for banner ads yet")
/**
 * The explicit return type makes the IronSource banner loader be returned as a PlatformAdLoader
 * rather than as whatever concrete type createIronSourceBannerLoader produces.
 */
private fun createBannerLoaderForIronSource(parameter: FixedPriorityAdLoadParameter): Result.Success<PlatformAdLoader> {
    val bannerLoader = createIronSourceBannerLoader(parameter)
    return Result.Success(bannerLoader)
}

private fun createBannerLoaderForRock(parameter: FixedPriorityAdLoadParameter) = Result.Success(createRockBannerAdapter(parameter))

/**
 * The declared type has the same purpose as in createBannerLoaderForIronSource: the adapter is returned as
 * a PlatformAdLoader.
 */
private fun createBannerLoaderForTradPlus(parameter: FixedPriorityAdLoadParameter): Result.Success<PlatformAdLoader> {
    val adapter = createTradPlusBannerAdapter(parameter)
    return Result.Success(adapter)
}

//createInterstitialAd
fun createInterstitialAd(
    network: Int,
    parameter: AdRequestConfig,
): Result<BaseAdLoader> {
    // This is the one factory where every network has a real builder, Adx included. A Failure here
    // only comes from selection or from a builder that throws.
    return try {
        try {
            selectByNetwork(
                network,
                { createInterstitialLoaderForTopOn(parameter) },
                { createInterstitialLoaderForAdmob(parameter) },
                { createInterstitialLoaderForMax(parameter) },
                { createInterstitialLoaderForAdx(parameter) },
                { createInterstitialLoaderForIronSource(parameter) },
                { createInterstitialLoaderForRock(parameter) },
                { createInterstitialLoaderForTradPlus(parameter) },
            )
        } catch (e: Throwable) {
            // The message has no function-name prefix, unlike the other four factories. Network 9
            // gives "Unsupported ad network: 9".
            Result.Failure(ERROR_CODE_UNSUPPORTED_AD_NETWORK, "Unsupported ad network: $network")
        }
    } catch (e: Throwable) {
        Result.Failure(ERROR_CODE_FAILED_TO_CREATE_AD_NETWORK, "Failed to create ad network: $network, exception: ${e.message}")
    }
}

/**
 * Each interstitial builder wraps its loader in Result.Success typed as BaseAdLoader, so all seven
 * lambdas share one result type.
 */
private fun createInterstitialLoaderForTopOn(parameter: AdRequestConfig): Result.Success<BaseAdLoader> {
   return Result.Success(createTopOnRequestLoader(parameter))
}

private fun createInterstitialLoaderForAdmob(parameter: AdRequestConfig): Result.Success<BaseAdLoader> {
    val adLoader = createAdmobRequestLoader(parameter)
    return Result.Success(adLoader)
}
private fun createInterstitialLoaderForMax(parameter: AdRequestConfig): Result.Success<BaseAdLoader> {
    val adLoader = createMaxRequestLoader(parameter)
    return Result.Success(adLoader)
}
/**
 * Adx takes part in interstitial loading only. For every other format its slot holds a throwing
 * stub.
 */
private fun createInterstitialLoaderForAdx(parameter: AdRequestConfig): Result.Success<BaseAdLoader> {
    val adLoader = createAdxRequestLoader(parameter)
    return Result.Success(adLoader)
}
private fun createInterstitialLoaderForIronSource(parameter: AdRequestConfig): Result.Success<BaseAdLoader> {
    // IronSource interstitials come from createIronSourceNetworkLoader, while its banner and
    // rewarded loaders use their own format-specific creators.
    val adLoader = createIronSourceNetworkLoader(parameter)
    return Result.Success(adLoader)
}
private fun createInterstitialLoaderForRock(parameter: AdRequestConfig): Result.Success<BaseAdLoader> {
    val adLoader = createRockRequestAdapter(parameter)
    return Result.Success(adLoader)
}
private fun createInterstitialLoaderForTradPlus(parameter: AdRequestConfig): Result.Success<BaseAdLoader> {
    val adLoader = createTradPlusRequestAdapter(parameter)
    return Result.Success(adLoader)
}

//createNativeAd
fun createNativeAd(
    network: Int,
    parameter: RewardedAdRequest,
): Result<ParameterizedBase> {
    // Native loaders are typed as ParameterizedBase and take a RewardedAdRequest. Adx and
    // IronSource both fall into the unsupported path here.
    return try {
        try {
            selectByNetwork(
                network,
                { createNativeLoaderForTopOn(parameter) },
                { createNativeLoaderForAdmob(parameter) },
                { createNativeLoaderForMax(parameter) },
                { unsupportedNativeAdx() },
                { unsupportedNativeIronSource() },
                { createNativeLoaderForRock(parameter) },
                { createNativeLoaderForTradPlus(parameter) },
            )
        } catch (e: Throwable) {
            // The thrown UnsupportedOperationException message is dropped, so callers only see the
            // network number. For example, IronSource's code gives "createNativeAdLoader
            // Unsupported ad network: <code>".
            Result.Failure(ERROR_CODE_UNSUPPORTED_AD_NETWORK, "createNativeAdLoader Unsupported ad network: $network")
        }
    } catch (e: Throwable) {
        Result.Failure(ERROR_CODE_FAILED_TO_CREATE_AD_NETWORK, "Failed to create ad network: $network, exception: ${e.message}")
    }
}

/**
 * The native builders for TopOn, Admob, Max, Rock and TradPlus all wrap their creator's result as
 * Result.Success<ParameterizedBase>.
 */
private fun createNativeLoaderForTopOn(parameter: RewardedAdRequest): Result.Success<ParameterizedBase> {
    return Result.Success(createTopOnNativeLoader(parameter))
}

private fun createNativeLoaderForAdmob(parameter: RewardedAdRequest): Result.Success<ParameterizedBase> {
    return Result.Success(createAdmobNativeLoader(parameter))
}
private fun createNativeLoaderForMax(parameter: RewardedAdRequest): Result.Success<ParameterizedBase> {
    return Result.Success(createMaxNativeLoader(parameter))
}



/**
 * This stub fills the Adx slot in createNativeAd. It throws before returning, and the return type
 * exists only to match the other lambdas.
 */
private fun unsupportedNativeAdx(): Result.Success<ParameterizedBase> {
    throw UnsupportedOperationException("adx is not supported for native ads yet")
}

/**
 * This stub fills the IronSource slot in createNativeAd. Its exception becomes
 * ERROR_CODE_UNSUPPORTED_AD_NETWORK in the caller.
 */
private fun unsupportedNativeIronSource(): Result.Success<ParameterizedBase> {
    throw UnsupportedOperationException("ironSource is not supported for native ads yet")
}


private fun createNativeLoaderForRock(parameter: RewardedAdRequest): Result.Success<ParameterizedBase> {
    return Result.Success(createRockNativeAdapter(parameter))
}
private fun createNativeLoaderForTradPlus(parameter: RewardedAdRequest): Result.Success<ParameterizedBase> {
    return Result.Success(createTradPlusNativeAdapter(parameter))
}

//createOpenAd
fun createOpenAd(
    network: Int,
    parameter: InterstitialAdRequest2,
): Result<ParameterBase> {
    // Open loaders are typed as ParameterBase and built from an InterstitialAdRequest2. As with
    // native ads, Adx and IronSource have no builder here.
    return try {
        try {
            selectByNetwork(
                network,
                { createOpenLoaderForTopOn(parameter) },
                { createOpenLoaderForAdmob(parameter) },
                { createOpenLoaderForMax(parameter) },
                { unsupportedOpenAdx() },
                { unsupportedOpenIronSource() },
                { createOpenLoaderForRock(parameter) },
                { createOpenLoaderForTradPlus(parameter) },
            )
        } catch (e: Throwable) {
            // The failure message names createOpenAdLoader and the numeric network, not the text
            // of the stub's exception.
            Result.Failure(ERROR_CODE_UNSUPPORTED_AD_NETWORK, "createOpenAdLoader Unsupported ad network: $network")
        }
    } catch (e: Throwable) {
        Result.Failure(ERROR_CODE_FAILED_TO_CREATE_AD_NETWORK, "Failed to create ad network: $network, exception: ${e.message}")
    }
}

/**
 * The open builders use each network's placement creator, for example createTopOnPlacementLoader.
 */
private fun createOpenLoaderForTopOn(parameter: InterstitialAdRequest2): Result.Success<ParameterBase> {
    return Result.Success(createTopOnPlacementLoader(parameter))
}
private fun createOpenLoaderForAdmob(parameter: InterstitialAdRequest2): Result.Success<ParameterBase> {
    return Result.Success(createAdmobPlacementLoader(parameter))
}
private fun createOpenLoaderForMax(parameter: InterstitialAdRequest2): Result.Success<ParameterBase> {
    return Result.Success(createMaxPlacementLoader(parameter))
}

/**
 * These throwing stubs stand in for Adx and IronSource in the open-ad slots. The declared
 * ParameterBase Success type keeps the lambda list uniform.
 */
private fun unsupportedOpenAdx(): Result.Success<ParameterBase> {  throw UnsupportedOperationException("adx is not supported for open ads yet")  }
private fun unsupportedOpenIronSource(): Result.Success<ParameterBase> {  throw UnsupportedOperationException("ironSource is not supported for open ads yet") }
private fun createOpenLoaderForRock(parameter: InterstitialAdRequest2): Result.Success<ParameterBase> {
    return Result.Success(createRockPlacementAdapter(parameter))
}

private fun createOpenLoaderForTradPlus(parameter: InterstitialAdRequest2): Result.Success<ParameterBase> {
    return Result.Success(createTradPlusPlacementAdapter(parameter))
}

//createRewardedAd
fun createRewardedAd(
    network: Int,
    parameter: AdUnitRequest,
): Result<ParameterizedRecordBase> {
    // Rewarded loaders are typed as ParameterizedRecordBase and built from an AdUnitRequest. Here
    // only Adx is unsupported, while IronSource has a fullscreen loader.
    return try {
        try {
            selectByNetwork(
                network,
                { createRewardedLoaderForTopOn(parameter) },
                { createRewardedLoaderForAdmob(parameter) },
                { createRewardedLoaderForMax(parameter) },
                { unsupportedRewardedAdx() },
                { createRewardedLoaderForIronSource(parameter) },
                { createRewardedLoaderForRock(parameter) },
                { createRewardedLoaderForTradPlus(parameter) },
            )
        } catch (e: Throwable) {
            // Like the other factories, this reports every exception from the chosen builder as an
            // unsupported network, with the network code appended.
            Result.Failure(ERROR_CODE_UNSUPPORTED_AD_NETWORK, "createRewardedAdLoader Unsupported ad network: $network")
        }
    } catch (e: Throwable) {
        Result.Failure(ERROR_CODE_FAILED_TO_CREATE_AD_NETWORK, "Failed to create ad network: $network, exception: ${e.message}")
    }
}

/**
 * The rewarded builders use each network's fullscreen creator, for example
 * createTopOnFullscreenLoader and createRockFullscreenAdapter.
 */
private fun createRewardedLoaderForTopOn(parameter: AdUnitRequest): Result.Success<ParameterizedRecordBase> {
    return Result.Success(createTopOnFullscreenLoader(parameter))
}

private fun createRewardedLoaderForAdmob(parameter: AdUnitRequest): Result.Success<ParameterizedRecordBase> {
    return Result.Success(createAdmobFullscreenLoader(parameter))
}

private fun createRewardedLoaderForMax(parameter: AdUnitRequest): Result.Success<ParameterizedRecordBase> {
    return Result.Success(createMaxFullscreenLoader(parameter))
}

/**
 * This stub fills the Adx slot in createRewardedAd and always throws.
 */
private fun unsupportedRewardedAdx(): Result.Success<ParameterizedRecordBase> {
    throw UnsupportedOperationException("adx is not supported for rewarded ads yet")
}
/**
 * IronSource rewarded loading goes through createIronSourceFullscreenLoader, unlike native and
 * open ads, where IronSource's slot throws.
 */
private fun createRewardedLoaderForIronSource(parameter: AdUnitRequest): Result.Success<ParameterizedRecordBase> {
    return Result.Success(createIronSourceFullscreenLoader(parameter))
}

private fun createRewardedLoaderForRock(parameter: AdUnitRequest): Result.Success<ParameterizedRecordBase> {
    return Result.Success(createRockFullscreenAdapter(parameter))
}
/**
 * TradPlus fills the last slot in every factory, so it must stay the seventh lambda passed to
 * selectByNetwork.
 */
private fun createRewardedLoaderForTradPlus(parameter: AdUnitRequest): Result.Success<ParameterizedRecordBase> {
    return Result.Success(createTradPlusFullscreenAdapter(parameter))
}
