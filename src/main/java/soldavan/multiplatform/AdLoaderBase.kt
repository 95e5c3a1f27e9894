/*
 * Builds interstitial, native and rewarded ad loaders from a network id, and gives them a common
 * load flow and response reporting. Each factory wraps construction in kotlin.runCatching and
 * returns the project's Result, so callers get a Failure with a code instead of an exception.
 * AdLoaderBase.load initializes the network first and only then calls the subclass's networkLoad,
 * on the main thread when the subclass requires it. Both dispatch methods try to preload the
 * scene's shared ad, then send a ResponseAnalyzer record built from parameter.
 */
package soldavan.multiplatform

import app.ads6.tryPreloadSharedAdWhenAdResponse
import soldavan.multiplatform.admob.AdmobInterstitialAdLoader
import soldavan.multiplatform.admob.AdmobRewardedAdLoader
import soldavan.multiplatform.max.MaxInterstitialAdLoader
import soldavan.multiplatform.max.MaxNativeAdLoader
import soldavan.multiplatform.max.MaxRewardedAdLoader
import soldavan.multiplatform.topon.TopOnInterstitialAdLoader
import soldavan.multiplatform.topon.TopOnNativeAdLoader
import soldavan.multiplatform.topon.TopOnRewardedAdLoader

/**
 * matchNetworkId runs the branch for the network. The outer kotlin.Result holds the project
 * Result, and getOrThrow at the end unwraps it.
 */
fun createInterstitialAdLoader(
    @NetworkDef network: Int,
    parameter: InterstitialParameter
): Result<InterstitialAdLoader> = kotlin.runCatching {
    matchNetworkId(
        network,
        admob = {
            Result.Success(AdmobInterstitialAdLoader(parameter))
        },
        max = {
            Result.Success(MaxInterstitialAdLoader(parameter))
        },
        topOn = {
            Result.Success(TopOnInterstitialAdLoader(parameter))
        }
    )
}.recoverCatching {
    // Any exception from the block above lands here, whether it comes from matchNetworkId or from
    // a loader constructor, so each such case is reported as ERROR_CODE_UNSUPPORTED_AD_NETWORK.
    Result.Failure(
        code = ERROR_CODE_UNSUPPORTED_AD_NETWORK,
        message = "Unsupported ad network: $network"
    )
}.recover {
    // Reached only if the recoverCatching lambda itself throws, and the exception text goes into
    // the message.
    Result.Failure(
        code = ERROR_CODE_FAILED_TO_CREATE_AD_NETWORK,
        message = "Failed to create ad network: $network, exception: $it"
    )
}.getOrThrow()

fun createNativeAdLoader(
    @NetworkDef network: Int,
    parameter: NativeParameter
): Result<NativeAdLoader> = kotlin.runCatching {
    matchNetworkId(
        network,
        admob = {
            Result.Success(AdmobNativeAdLoader(parameter))
        },
        max = {
            Result.Success(MaxNativeAdLoader(parameter))
        },
        topOn = {
            Result.Success(TopOnNativeAdLoader(parameter))
        }
    )
}.recoverCatching {
    Result.Failure(
        code = ERROR_CODE_UNSUPPORTED_AD_NETWORK,
        message = "Unsupported ad network: $network"
    )
}.recover {
    Result.Failure(
        code = ERROR_CODE_FAILED_TO_CREATE_AD_NETWORK,
        message = "Failed to create ad network: $network, exception: $it"
    )
}.getOrThrow()

fun createRewardedAdLoader(
    @NetworkDef network: Int,
    parameter: RewardedParameter
): Result<RewardedAdLoader> = kotlin.runCatching {
    matchNetworkId(
        network,
        admob = {
            Result.Success(AdmobRewardedAdLoader(parameter))
        },
        max = {
            Result.Success(MaxRewardedAdLoader(parameter))
        },
        topOn = {
            Result.Success(TopOnRewardedAdLoader(parameter))
        }
    )
}.recoverCatching {
    Result.Failure(
        code = ERROR_CODE_UNSUPPORTED_AD_NETWORK,
        message = "Unsupported ad network: $network"
    )
}.recover {
    Result.Failure(
        code = ERROR_CODE_FAILED_TO_CREATE_AD_NETWORK,
        message = "Failed to create ad network: $network, exception: $it"
    )
}.getOrThrow()

/**
 * Base for one network's loader of T ads. PlatformAdLoadParameter is whatever the subclass's
 * networkLoad needs, and parameter carries the network, scene, session and timing data used in
 * reporting.
 */
abstract class AdLoaderBase<T : AdBase, PlatformAdLoadParameter>(
    val parameter: Parameter
) {
    // Called on every load, and the network's ad is not requested until this initializer reports
    // success.
    internal abstract fun networkInitializer(): NetworkInitializer

    abstract fun networkLoad(
        loadParameter: PlatformAdLoadParameter,
        loadCallback: SoldavanAdLoadCallback<T>
    )

    // Return true when the network SDK must be called on the main thread. load then posts
    // networkLoad there if the call comes from another thread.
    open fun requireLoadOnMainThread(): Boolean = false

    fun load(
        loadParameter: PlatformAdLoadParameter,
        loadCallback: SoldavanAdLoadCallback<T>
    ) {
        // Ensure parameter.network matches.
        matchNetworkId(
            networkId = parameter.network,
            admob = {
            },
            max = {
            },
            topOn = {
            }
        )

        // If matchNetworkId throws for an unexpected parameter.network, the exception leaves load
        // before initialization and no callback is called.
        networkInitializer().initialize(
            object : ResultCallback {
                override fun onSuccess() {
                    // A load that is already on the main thread runs synchronously inside
                    // onSuccess. Otherwise it is posted and runs later.
                    if (requireLoadOnMainThread()) {
                        if (isMainThread()) {
                            networkLoad(loadParameter, loadCallback)
                        } else {
                            postOnMainThread {
                                networkLoad(loadParameter, loadCallback)
                            }
                        }
                    } else {
                        networkLoad(loadParameter, loadCallback)
                    }
                }

                override fun onFailure(message: String) {
                    // An initialization failure is reported with code -1019, to loadCallback too.
                    dispatchAdFailedLoadedEvent(
                        code = ERROR_CODE_NETWORK_INITIALIZATION_FAILED,
                        message = message,
                        soldavanConfigVersion = parameter.soldavanConfigVersion
                    )
                    loadCallback.onAdFailedToLoad(
                        code = ERROR_CODE_NETWORK_INITIALIZATION_FAILED,
                        message = message
                    )
                }
            }
        )
    }

    fun dispatchAdLoadedEvent(
        @AdSourceIdDef adSourceId: Int,
        adSourcePlacementId: String,
        revenue: Double?,
        soldavanConfigVersion: Version?,
    ) {
        tryPreloadSharedAdWhenAdResponse(parameter.sceneName)

        // resultCode 200 with an empty message marks success, and take is computed from the load's
        // start time.
        ResponseAnalyzer(
            sessionId = parameter.sessionId,
            sceneName = parameter.sceneName,
            adUnitId = parameter.adUnitId,
            adSourcePlacementId = adSourcePlacementId,
            adSourceId = adSourceId,
            adType = parameter.priority,
            networkId = parameter.network,
            take = take(parameter.startLoadTimeInMillis),
            resultCode = 200,
            resultMessage = "",
            revenue = revenue,
            soldavanConfigVersion = soldavanConfigVersion
        ).analyze()
    }

    fun dispatchAdFailedLoadedEvent(
        code: Int,
        message: String,
        soldavanConfigVersion: Version?
    ) {
        tryPreloadSharedAdWhenAdResponse(parameter.sceneName)

        // A failure has no ad source, placement or revenue, so those are sent as null. The
        // caller's code and message are passed through unchanged.
        ResponseAnalyzer(
            sessionId = parameter.sessionId,
            sceneName = parameter.sceneName,
            adUnitId = parameter.adUnitId,
            adSourcePlacementId = null,
            adSourceId = null,
            adType = parameter.priority,
            networkId = parameter.network,
            take = take(parameter.startLoadTimeInMillis),
            resultCode = code,
            resultMessage = message,
            revenue = null,
            soldavanConfigVersion = soldavanConfigVersion
        ).analyze()
    }
}
