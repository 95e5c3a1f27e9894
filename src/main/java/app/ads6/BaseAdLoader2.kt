/*
 * Drives one ad load through network initialization, traffic control and a subclass's doLoad, and
 * reports the outcome as a tracked AdLoadedEvent. load first makes sure the source from
 * createAdSource is ready, then on the main thread hands a start action to
 * AdLoadTrafficControl.loadAd. That action records the start under sessionId and calls doLoad,
 * posting it to the main thread when requiresMainThread is true. Initialization failures (-1019)
 * and exceptions thrown while starting (-1016) are reported and passed to the callback here.
 * reportLoadSuccess is never called by this class. Both report methods mark the session complete
 * in traffic control and try preloading a shared ad for the scene.
 */
package app.ads6

import soldavan.multiplatform.AdBase
import soldavan.multiplatform.AdLoadTrafficControl
import soldavan.multiplatform.AdLoadedEvent
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.ResultCallback
import soldavan.multiplatform.TopOnTrafficGrouping
import soldavan.multiplatform.Version

abstract class BaseAdLoader2<T : AdBase, PlatformAdLoadParameter, C : AdLoadCallback<T>>(parameter: BaseAdLoadParameter) {

    val adParameter = parameter

    /**
     * Joins the ad unit id, the cache key and the parameter's session id; it is built lazily, on
     * first use, and then reused for every traffic-control call.
     */
    val sessionId: String by lazy {
        "AdLoaderSessionId_${adParameter.adUnitId}_${buildCacheKey()}_${adParameter.sessionId}"
    }

    /**
     * Subclasses return true to have doLoad posted through runOnMainThread instead of run
     * directly.
     */
    open fun requiresMainThread(): Boolean = false

    private inline fun startLoad(loadParameter: PlatformAdLoadParameter, loadCallback: C) {
        AdLoadTrafficControl.onAdLoadStart(sessionId, adParameter.adUnitId)

        val loadAction: () -> Unit = {
            doLoad(loadParameter, loadCallback)
        }
        if (requiresMainThread()) {
            runOnMainThread(loadAction)
        } else {
            loadAction()
        }
    }

    protected abstract fun doLoad(loadParameter: PlatformAdLoadParameter, loadCallback: C)

    /**
     * Only exceptions that surface synchronously from loadAd are caught here; each is reported
     * once and passed to the callback once with code -1016.
     */
    private fun loadSafely(loadParameter: PlatformAdLoadParameter, loadCallback: C) {
        val result = runCatching {
            AdLoadTrafficControl.loadAd(sessionId, adParameter.adUnitId) {
                startLoad(loadParameter, loadCallback)
            }
        }
        val e = result.exceptionOrNull()
        if (e != null) {
            // If the exception has no message, its stack trace is used so the report is never
            // blank.
            val message = e.message ?: "Error happened when network load: ${e.stackTraceToString()}"
            // -1016: the load threw an exception
            reportLoadFailure(-1016, message, adParameter.adOptions)
            loadCallback.onAdFailedToLoad(-1016, message)
        }
    }

    /**
     * Tracks a failure event with no network placement, network name or revenue, after closing the
     * session in traffic control.
     */
    fun reportLoadFailure(errorCode: Int, errorMsg: String, adOptions: Version?) {
        AdLoadTrafficControl.notifyAdLoadComplete(sessionId)
        tryPreloadSharedAdWhenAdResponse(adParameter.sceneName)
        AdLoadedEvent(
            sessionId = adParameter.sessionId,
            sceneName = adParameter.sceneName,
            adUnitId = adParameter.adUnitId,
            networkPlacementId = null,
            networkName = null,
            adType = adParameter.priority,
            mediation = adParameter.adType,
            duration = elapsedSince(adParameter.timeoutMillis),
            errorCode = errorCode,
            resultMessage = errorMsg,
            revenue = null,
            configVersion = adOptions,
        ).track()
    }

    /**
     * Same reporting path as a failure, but with code 200, an empty message and the network
     * placement and revenue filled in.
     */
    fun reportLoadSuccess(
        @ReportOnly responseInfoPlacementId: Int,
        adSourcePlacementId: String,
        revenue: Double?,
        adOptions: Version?,
    ) {
        AdLoadTrafficControl.notifyAdLoadComplete(sessionId)
        tryPreloadSharedAdWhenAdResponse(adParameter.sceneName)
        AdLoadedEvent(
            sessionId = adParameter.sessionId,
            sceneName = adParameter.sceneName,
            adUnitId = adParameter.adUnitId,
            networkPlacementId = adSourcePlacementId,
            networkName = responseInfoPlacementId,
            adType = adParameter.priority,
            mediation = adParameter.adType,
            duration = elapsedSince(adParameter.timeoutMillis),
            errorCode = 200,
            resultMessage = "",
            revenue = revenue,
            configVersion = adOptions,
        ).track()
    }

    internal abstract fun createAdSource(): NetworkInitializer

    /**
     * Of the seven branches passed to selectByNetwork, only the first does anything: it notifies
     * TopOn traffic grouping before the load.
     */
    fun load(loadParameter: PlatformAdLoadParameter, loadCallback: C) {
        selectByNetwork(
            adParameter.adType,
            { TopOnTrafficGrouping.callBeforeTopOnAdLoad(adParameter.adUnitId) },
            {},
            {},
            {},
            {},
            {},
            {},
        )
        // A fresh ad source is created on every load call.
        val adSource: NetworkInitializer = createAdSource()

        // Both the ready path and the initialize-success path end in loadSafely on the main
        // thread, so the load logic is the same either way.
        if (adSource.isReady()) {
            runOnMainThread {
                loadSafely(loadParameter, loadCallback)
            }
        } else {
            adSource.initialize(object : ResultCallback {
                override fun onSuccess() {
                    runOnMainThread {
                        loadSafely(loadParameter, loadCallback)
                    }
                }

                override fun onFailure(message: String) {
                    runOnMainThread {
                        // -1019: the ad source failed to initialize
                        reportLoadFailure(-1019, message, adParameter.adOptions)
                        loadCallback.onAdFailedToLoad(-1019, message)
                    }
                }
            })
        }
    }
}
