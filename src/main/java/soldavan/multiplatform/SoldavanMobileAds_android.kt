/*
 * Binds ad loads to Android lifecycles, guards fullscreen shows, reads the mediation config and
 * converts between scene parameter types. The two lifecycle helpers wrap or start a load, then
 * cancel it when the lifecycle reaches onDestroy, or at once if it is already destroyed.
 * fullscreenAdShowInterceptors returns two checks, an activity-state check and then a session
 * check; each either reports an error through fullScreenContentCallback and returns true, or
 * returns false. The conversion extensions copy sceneName and pick a context: activity-holding
 * targets get the activity, and load-side targets get an application context.
 */
package soldavan.multiplatform

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.ads6.ActivityScene
import app.ads6.PlatformOpenAdShowParameter
import app.ads6.AdCompletionCallback
import app.ads6.AdEventListener
import app.ads6.AdLoadListener2
import app.ads6.AdScreenContext
import app.ads6.PlatformBannerAdLoadAndShowParameter
import app.ads6.CancellableAdLoader
import app.ads6.NativeTemplateHolder
import app.ads6.SceneContext
import app.ads6.SceneContext2
import app.ads6.SceneContext3
import app.ads6.PlatformOpenAdLoadParameter
import app.ads6.logInfo
import org.json.JSONObject

/**
 * Show parameters keep the scene's own activity rather than its application context, so the result
 * carries the same activity and sceneName.
 */
fun ActivityScene.toPlatformOpenAdShowParameter(): PlatformOpenAdShowParameter = PlatformOpenAdShowParameter(activity, sceneName)

fun SceneContext.toPlatformOpenAdShowParameter(): PlatformOpenAdShowParameter = PlatformOpenAdShowParameter(activity, sceneName)

/**
 * Creates a loader that is cancelled as soon as the activity of [params] is destroyed.
 */
fun <PlatformAdShowParameter> showActivityAdWithLifecycle(
    params: PlatformAdShowParameter,
    loadCallback: AdLoadListener2
): CancellableAdLoader {
    // loadCallback goes into the wrapper, and the lifecycle code below only ever calls cancel on
    // it; nothing in this function starts a load.
    val cancellableLoader = CancellableAdLoader(loadCallback)
    // The lifecycle comes from the activity inside params, found through one accessor for each of
    // the four supported parameter types.
    val lifecycle = convertShowParameter(
        params,
        ActivityScene::activity,
        SceneContext::activity,
        PlatformOpenAdShowParameter::activity,
        NativeTemplateHolder::activity
    ).lifecycle
    // An observer added to a destroyed lifecycle receives no events, so the loader is cancelled
    // right away in that case.
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) cancellableLoader.cancel()
    else lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            // The observer unregisters itself before cancelling, because onDestroy is the last
            // event it needs.
            owner.lifecycle.removeObserver(this)
            cancellableLoader.cancel()
        }
    })
    return cancellableLoader
}

fun createSceneParams(
    sceneName: String,
): AdScreenContext {
    // Only the application context is used, so the returned context holds no activity.
    return AdScreenContext(Soldavan.instance.application, sceneName)
}

fun SoldavanMobileAds.loadAndShowBannerAdWithLifecycle(
    lifecycle: Lifecycle,
    loadAndShowParameter: PlatformBannerAdLoadAndShowParameter,
    controlledCallback: (() -> Unit)? = null
) {
    // The load starts before the state check, so on an already destroyed lifecycle it is started
    // and then cancelled at once.
    val loadHandle = loadAndShowBannerAd(loadAndShowParameter, controlledCallback)
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
        loadHandle.cancel()
    } else {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Removal goes through the captured lifecycle, which is the one the observer was
                // added to.
                lifecycle.removeObserver(this)
                logInfo("SoldavanMobileAds") {
                    "loadAndShowBannerAdWithLifecycle: onDestroy, loadAndShowParameter=$loadAndShowParameter"
                }
                loadHandle.cancel()
            }
        })
    }
}

/**
 * No controlledCallback is passed, so the default null is used.
 */
fun SoldavanMobileAds.loadBanner(lifecycle: Lifecycle, loadAndShowParameter: PlatformBannerAdLoadAndShowParameter) =
    loadAndShowBannerAdWithLifecycle(lifecycle, loadAndShowParameter)

fun fullscreenAdShowInterceptors(): Array<PlatformShowFullscreenAdInterceptor> =
    arrayOf(
        object : PlatformShowFullscreenAdInterceptor {
            override fun <PlatformAdShowParameter> intercept(
                params: PlatformAdShowParameter,
                adType: Int,
                onUserEarnedRewardListener: AdCompletionCallback?,
                fullScreenContentCallback: AdEventListener
            ): Boolean {
                // sceneName is read only to label the error message.
                val sceneName = convertShowParameter(
                    params,
                    ActivityScene::sceneName,
                    SceneContext::sceneName,
                    PlatformOpenAdShowParameter::sceneName,
                    NativeTemplateHolder::sceneName
                )
                val activity = convertShowParameter(
                    params,
                    ActivityScene::activity,
                    SceneContext::activity,
                    PlatformOpenAdShowParameter::activity,
                    NativeTemplateHolder::activity
                )
                // isFinishing catches an activity that is still alive but on its way out, which
                // isDestroyed alone would miss; for example, a show requested after finish() has
                // been called is stopped here.
                if (activity.isFinishing || activity.isDestroyed) {
                    fullScreenContentCallback.onAdError(ERROR_CODE_ACTIVITY_DESTROYED,
                        "Activity${activity} has been destroyed or is about to be destroyed" +
                                ":sceneName:$sceneName")
                    return true
                }
                return false
            }
        },
        object : PlatformShowFullscreenAdInterceptor {
            override fun <PlatformAdShowParameter> intercept(
                params: PlatformAdShowParameter,
                adType: Int,
                onUserEarnedRewardListener: AdCompletionCallback?,
                fullScreenContentCallback: AdEventListener
            ): Boolean {
                val sceneName = convertShowParameter(
                    params,
                    ActivityScene::sceneName,
                    SceneContext::sceneName,
                    PlatformOpenAdShowParameter::sceneName,
                    NativeTemplateHolder::sceneName
                )
                // When no session is started, the show is stopped with
                // ERROR_CODE_APP_IN_BACKGROUND; neither interceptor looks at adType or the reward
                // listener.
                if (!Soldavan.isSessionStarted()) {
                    fullScreenContentCallback.onAdError(
                        ERROR_CODE_APP_IN_BACKGROUND,
                        "APP_IN_BACKGROUND" +
                                ":sceneName:$sceneName",
                    )
                    return true
                }
                return false
            }
        }
    )

/**
 * Reads commercialization.soldavan_mediation.config; for example
 * {"commercialization":{"soldavan_mediation":{"config":"x"}}} yields "x". Malformed JSON or any
 * missing key throws inside runCatching, is tracked as an error event, and null is returned.
 */
fun parseSoldavanMediationConfig(json: String): String? {
    val result = runCatching {
        val jObj = JSONObject(json)
        val commercialization = jObj.getJSONObject("commercialization")
        val soldavanMediation = commercialization.getJSONObject("soldavan_mediation")
        soldavanMediation.getString("config")
    }

    // Only the failure path tracks an event; a successful parse sends nothing.
    result.exceptionOrNull()?.let { error ->
        val message = error.message.orEmpty()
        ErrorDetectionEvent("soldavanConfigFromBackendParseError", message).track()
    }

    return result.getOrNull()
}

/**
 * Conversions between load-side types copy the existing appContext or context unchanged; only
 * sources that hold an activity call activity.applicationContext.
 */
fun PlatformOpenAdLoadParameter.toAdScreenContext(): AdScreenContext = AdScreenContext(appContext, sceneName)

fun SceneContext2.toAdScreenContext(): AdScreenContext = AdScreenContext(appContext, sceneName)

fun SceneContext3.toAdScreenContext(): AdScreenContext = AdScreenContext(context, sceneName)

fun SceneContext.toActivityScene(): ActivityScene = ActivityScene(activity, sceneName)

fun PlatformOpenAdShowParameter.toActivityScene(): ActivityScene = ActivityScene(activity, sceneName)

/**
 * Converting from an activity-holding type to a load-side type drops the activity and keeps its
 * application context; no function here goes the other way, from a context-only type to an
 * activity-holding one.
 */
fun ActivityScene.toAdScreenContext(): AdScreenContext
    = AdScreenContext(activity.applicationContext, sceneName)

fun NativeTemplateHolder.toSceneContext2(): SceneContext2
    = SceneContext2(activity.applicationContext, sceneName)

fun SceneContext.toSceneContext3(): SceneContext3
    = SceneContext3(activity.applicationContext, sceneName)

fun PlatformOpenAdShowParameter.toPlatformOpenAdLoadParameter(): PlatformOpenAdLoadParameter
    = PlatformOpenAdLoadParameter(activity.applicationContext, sceneName)

fun AdScreenContext.toPlatformOpenAdLoadParameter(): PlatformOpenAdLoadParameter = PlatformOpenAdLoadParameter(context, sceneName)

fun SceneContext2.toPlatformOpenAdLoadParameter(): PlatformOpenAdLoadParameter = PlatformOpenAdLoadParameter(appContext, sceneName)

fun SceneContext3.toPlatformOpenAdLoadParameter(): PlatformOpenAdLoadParameter = PlatformOpenAdLoadParameter(context, sceneName)

fun AdScreenContext.toSceneContext2(): SceneContext2 = SceneContext2(context, sceneName)

fun PlatformOpenAdLoadParameter.toSceneContext2(): SceneContext2 = SceneContext2(appContext, sceneName)

fun SceneContext3.toSceneContext2(): SceneContext2 = SceneContext2(context, sceneName)

/**
 * Between activity-holding types, the same activity is passed through unchanged.
 */
fun ActivityScene.toSceneContext(): SceneContext = SceneContext(activity, sceneName)

fun PlatformOpenAdShowParameter.toSceneContext(): SceneContext = SceneContext(activity, sceneName)

fun AdScreenContext.toSceneContext3(): SceneContext3 = SceneContext3(context, sceneName)

fun PlatformOpenAdLoadParameter.toSceneContext3(): SceneContext3 = SceneContext3(appContext, sceneName)

fun SceneContext2.toSceneContext3(): SceneContext3 = SceneContext3(appContext, sceneName)
