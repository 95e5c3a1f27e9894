package com.ralveria.dasbible.ad

import ads.AdCallback
import analytics.CloudConfigure
import analytics.DataReporter
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.collection.LongSparseArray
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.ads6.ActivityScene
import app.ads6.PlatformOpenAdShowParameter
import app.ads6.AdCompletionCallback
import app.ads6.AdEventListener
import app.ads6.AdScreenContext
import app.ads6.FullScreenAdCallback
import app.ads6.HasCacheParameter
import app.ads6.NativeTemplateHolder
import app.ads6.SceneContext
import app.ads6.SceneContext2
import app.ads6.SceneContext3
import app.ads6.PlatformOpenAdLoadParameter
import app.util2.DataStoreHelper
import app.util2.isActivityActive
import app.util2.logDebug
import com.ralveria.dasbible.base.NewUserTracker
import com.ralveria.dasbible.ad.hotstart.HotStartAdManager
import com.ralveria.dasbible.widget.LoadingDialog
import soldavan.multiplatform.Cancelable
import soldavan.multiplatform.SoldavanMobileAds
import soldavan.multiplatform.NativeTemplateView
import soldavan.multiplatform.RewardItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AdManager{

    const val TAG = "ADManagerTag"

    private const val empty = ""

    /** 是否是第一次广告 */
    var firstAd = false

    /**
     * The config value is in seconds and is converted to milliseconds here. For example, the
     * default of 15 gives 15000 ms. Only the reward video show uses it, as its timeout.
     */
    private val adLoadingTimeMs = CloudConfigure.getLong("ad_loading_time_sec", 15) * 1000 // 广告加载超时

    /**
     * This runs on the first access to AdManager. Until the IO coroutine finishes, firstAd keeps
     * its default of false, so very early load or show calls act as if this is not the first ad.
     */
    init {
        CoroutineScope(Dispatchers.IO).launch {
            // 调用 suspend 函数放入 协程
            initAdFirstState()
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    // key = SystemClock.elapsedRealtime() 时间戳
    private val timeoutJobs = LongSparseArray<Cancelable>()

    /**
     * Does nothing when the key is absent or was already removed by a callback. The job is
     * cancelled before its entry is dropped.
     */
    private fun cancelTimeout(key: Long) {
        val idx = timeoutJobs.indexOfKey(key)
        if (idx >= 0) {
            timeoutJobs.valueAt(idx).cancel()
            timeoutJobs.removeAt(idx)
        }
    }

    /**
     * val key = AdManager.showInterstitialAd2(...)
     * AdManager.cancelTimeoutOnMain(key) // 从调用 show... 的上下文调用即可。
     */
    fun cancelTimeoutOnMain(key: Long) {
        // Runs inline on the main thread and is posted there otherwise, so the map change happens
        // on the main looper.
        val r = Runnable { cancelTimeout(key) }
        if (Looper.myLooper() == Looper.getMainLooper()) r.run() else mainHandler.post(r)
    }

    /**
     * Reads the stored ad count and first install version to decide [firstAd].
     *
     * @return The stored ad show count.
     */
    private suspend fun initAdFirstState(): Int {
        val dailyAdShowCount = DataStoreHelper.getInt("ad_show_count", 0)
        val appFirstInstallVer = DataStoreHelper.getInt("appFirstInstallVer", 0)
        // first installed at version 76, or no stored version, counts as a new user
        val newUser = appFirstInstallVer == 76 || appFirstInstallVer <= 0
        // The first-ad state needs both a new user and no stored shows.
        firstAd = newUser && dailyAdShowCount <= 0
        logDebug({ "showAdCount firstAd = $firstAd ad count = $dailyAdShowCount (${dailyAdShowCount <= 0}) isNewUser = $newUser" }, { TAG })
        return dailyAdShowCount
    }

    /**
     * firstAd is cleared at once so later calls in the same flow see false. The stored counter is
     * only raised later, on IO.
     */
    fun adCountAdd() {
        firstAd = false
        CoroutineScope(Dispatchers.IO).launch {
            val adShowCount = DataStoreHelper.getInt("ad_show_count", 0)
            logDebug({ "adCountAdd first ad = $firstAd ad count = $adShowCount" }, { TAG })
            DataStoreHelper.putInt("ad_show_count", adShowCount + 1)
        }
    }

    /**
     * Loads an interstitial ad using the provided context and ad unit ID.
     *
     * @param context The context in which to load the ad.
     * @param adUnit The ID of the ad unit to load the ad from.
     */
    fun loadInterstitialAd2(context: Context, adUnit: String) {
        // While the first-ad quiz mode is on, only new-user placements are loaded. Every other
        // unit is skipped.
        if (firstAd && CloudConfigure.isForceGoToQuiz() && adUnit !in AdPlacements.NEW_USER_PLACEMENTS) {
            logDebug({ "don't load Interstitial Ad ($adUnit)" }, { TAG })
            return
        }
        logDebug({ "loadInterstitialAd($adUnit)" }, { TAG })
        val adScreenContext = AdScreenContext(context, adUnit)
        SoldavanMobileAds.loadInterstitialAd(adScreenContext)
    }
    /**
     * Loads a native ad using the provided context and ad unit ID.
     *
     * @param context The context in which to load the ad.
     * @param adUnit The ID of the ad unit to load the ad from.
     */
    fun loadNativeAd2(context: Context, adUnit: String) {
        logDebug({ "loadNativeAd($adUnit)" }, { TAG })
        SoldavanMobileAds.loadNativeAd(SceneContext2(context, adUnit))
    }
    /**
     * Loads an open ad using the given context and ad unit ID.
     *
     * @param context The context in which to load the ad.
     * @param adUnit The ID of the ad unit to load the ad from.
     */
    fun loadOpenAd2(context: Context, adUnit: String) {
        logDebug({ "loadOpenAd($adUnit)" }, { TAG })
        SoldavanMobileAds.loadOpenAd(PlatformOpenAdLoadParameter(context, adUnit))
    }
    fun loadRewardVideoAd2(context: Context, adUnit: String) {
        if (firstAd && CloudConfigure.isForceGoToQuiz() && adUnit !in AdPlacements.NEW_USER_PLACEMENTS) {
            logDebug({ "don't load RewardVideo Ad ($adUnit)" }, { TAG })
            return
        }
        // A finished or inactive Activity gets no load. A non-Activity context always loads.
        if (context is Activity && !context.isActivityActive()) return
        logDebug({ "loadRewardVideoAd($adUnit)" }, { TAG })
        SoldavanMobileAds.loadRewardedAd(SceneContext3(context, adUnit))
    }

    fun isInterstitialReady(activity: Activity, adUnit: String) = SoldavanMobileAds.hasCacheAd(HasCacheParameter(adUnit, true, activity))

    /**
     * Shows an interstitial ad in the provided Activity
     * and notifies the listener of various ad events.
     *
     * @param activity The Activity in which to display the ad.
     * @param adUnitF The ID of the ad unit.
     * @param listener The callback for ad events.
     * @param p (Optional) The [Lifecycle] on whose destruction the ad is cancelled.
     */
    fun showInterstitialAd2(activity: ComponentActivity, adUnitF: String, listener: AdCallback, p: Lifecycle?): Long {
        // In the first-ad quiz mode, the caller's unit is replaced by the new-user interstitial
        // placement.
        val adUnit = if (firstAd && CloudConfigure.isForceGoToQuiz()) "WB_Newuser_inter" else adUnitF
        // This is counted before the limit check, so a refused show still raises the count and
        // clears firstAd.
        adCountAdd()
        // On refusal, the failure is posted to main and 0L is returned. Nothing is stored under
        // 0L, so cancelling that key does nothing.
        if (AdLimit.limit()) {
            mainHandler.post { listener.onAdFailed() }
            DataReporter.reportEvent("kjv_b_l_ad_limit")
            return 0L
        }
        logDebug({ "showInterstitialAd($adUnit)" }, { TAG })
        // This is only reported. The show is still attempted on an inactive Activity.
        if (!activity.isActivityActive()) DataReporter.reportEvent("showInterstitialAd_activity_not_alive")

        val startTime = SystemClock.elapsedRealtime()
        // The callbacks and the destroy observer capture this. Setting it to null marks the show
        // as settled, so a later destroy cancels nothing.
        var cancelable: Cancelable? = null

        cancelable = SoldavanMobileAds.showInterstitialAd(ActivityScene(activity, adUnit), object : AdEventListener {
            override fun onAdClosed() {
                super.onAdClosed()
                logDebug({ "showInterstitialAd($adUnit).FullScreenContentCallback.onAdDismissedFullScreenContent" }, { TAG })
                mainHandler.post { listener.onAdClosed() }
            }
            override fun onAdError(errorCode: Int, message: String) {
                super.onAdError(errorCode, message)
                logDebug({ "showInterstitialAd($adUnit).FullScreenContentCallback.onAdFailedToShowFullScreenContent" }, { TAG })
                mainHandler.post {
                    cancelable = null
                    timeoutJobs.remove(startTime)
                    listener.onAdFailed() }
            }
            override fun onAdLoaded() {
                super.onAdLoaded()
                logDebug({ "showInterstitialAd($adUnit).FullScreenContentCallback.onAdShowedFullScreenContent" }, { TAG })
                mainHandler.post {
                    cancelable = null
                    timeoutJobs.remove(startTime)
                    listener.onAdShowed() }
                // Only an interstitial that was actually shown counts toward the show limit. A
                // failure does not.
                AdLimit.showInter(adUnit)
                CoroutineScope(Dispatchers.IO).launch { NewUserTracker.onAdShown() }
            }
            override fun onAdClicked() {
                super.onAdClicked()
                logDebug({ "showInterstitialAd($adUnit).FullScreenContentCallback.onAdClicked" }, { TAG })
                mainHandler.post { listener.onAdClicked() }
            }
        })

        // If the given Lifecycle is destroyed first, the pending show is cancelled and its key is
        // dropped.
        p?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                logDebug({ "showInterstitialAd($adUnit).DefaultLifecycleObserver.onDestroy, cancelable=${cancelable}" }, { TAG })
                super.onDestroy(owner)
                cancelable?.cancel()
                cancelable = null
                timeoutJobs.remove(startTime)
            }
            override fun onStart(owner: LifecycleOwner) { super.onStart(owner) }
            override fun onStop(owner: LifecycleOwner) { super.onStop(owner) }
            override fun onCreate(owner: LifecycleOwner) { super.onCreate(owner) }
            override fun onResume(owner: LifecycleOwner) { super.onResume(owner) }
            override fun onPause(owner: LifecycleOwner) { super.onPause(owner) }
        })

        // 运行时数组加入
        cancelable?.let { timeoutJobs.put(startTime, it) }

        // Pass this to cancelTimeoutOnMain to cancel the show.
        return startTime
    }

    /**
     * Shows a native ad.
     *
     * @param activity Host Activity
     * @param adUnit The ID of the ad unit.
     * @param nativeAdView The view the ad is shown in.
     * @param listener The callback for ad events.
     * @param p (Optional) The [Lifecycle] on whose destruction the ad is cancelled.
     */
    fun showNativeAd2(
        activity: ComponentActivity,
        adUnit: String,
        nativeAdView: NativeTemplateView,
        listener: AdCallback,
        p: Lifecycle?
    ): Long {
        logDebug({ "showNativeAd($adUnit)" }, { TAG })
        if (!activity.isActivityActive()) {
            DataReporter.reportEvent("showNativeAd_activity_not_alive")
        }
        // Unlike the full-screen shows, this key is never put into timeoutJobs. Cancelling it does
        // nothing, and only the given Lifecycle's destruction stops this ad.
        val startTime = SystemClock.elapsedRealtime()
        var cancelable: Cancelable? = null

        val holder = NativeTemplateHolder(activity, adUnit, nativeAdView)
        cancelable = SoldavanMobileAds.showNativeAd(holder, object : FullScreenAdCallback {
            override fun onAdImpression() {
                super.onAdImpression()
                logDebug({ "showNativeAd($adUnit).AdListener.onAdImpression" }, { TAG })
                mainHandler.post { cancelable = null; timeoutJobs.remove(startTime); listener.onAdShowed() }
            }

            override fun onAdFailedToShow(errorCode: Int, message: String) {
                super.onAdFailedToShow(errorCode, message)
                logDebug({ "showNativeAd($adUnit).AdListener.onAdFailedToShow" }, { TAG })
                mainHandler.post { cancelable = null; timeoutJobs.remove(startTime); listener.onAdFailed() }
            }

            override fun onAdClosed() {
                super.onAdClosed()
                logDebug({ "showNativeAd($adUnit).AdListener.onAdClosed" }, { TAG })
                mainHandler.post { listener.onAdClosed() }
            }

            override fun onAdClicked() {
                super.onAdClicked()
                logDebug({ "showNativeAd($adUnit).AdListener.onAdClicked" }, { TAG })
                // Only native ad clicks reset this flag before the listener is told.
                mainHandler.post { HotStartAdManager.setFirstResumeHandled(false); listener.onAdClicked() }
            }
        })
        p?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                logDebug({ "showNativeAd($adUnit).DefaultLifecycleObserver.onDestroy, cancelable=${cancelable}" }, { TAG })
                cancelable?.cancel(); cancelable = null
                timeoutJobs.remove(startTime)
            }

            override fun onStart(owner: LifecycleOwner) { super.onStart(owner) }
            override fun onStop(owner: LifecycleOwner) { super.onStop(owner) }
            override fun onCreate(owner: LifecycleOwner) { super.onCreate(owner) }
            override fun onResume(owner: LifecycleOwner) { super.onResume(owner) }
            override fun onPause(owner: LifecycleOwner) { super.onPause(owner) }
        })

        return startTime
    }

    /**
     * Shows a Open ad.
     *
     * @param activity The host activity
     * @param adUnitF The ad unit ID to load the Open ad from.
     * @param listener The listener to notify of ad events.
     * @param p (Optional) The [Lifecycle] on whose destruction the ad is cancelled.
     */
    fun showOpenAd2(activity: ComponentActivity, adUnitF: String, listener: AdCallback, p: Lifecycle?): Long {
        logDebug({ "showOpenAd($adUnitF)" }, { TAG })
        if (!activity.isActivityActive()) {
            DataReporter.reportEvent("showOpenAd_activity_not_alive")
        }
        val startTime = SystemClock.elapsedRealtime()
        var cancelable: Cancelable? = null

        cancelable = SoldavanMobileAds.showOpenAd(PlatformOpenAdShowParameter(activity, adUnitF), object : AdEventListener {
            override fun onAdClosed() {
                super.onAdClosed()
                logDebug({ "showOpenAd($adUnitF).FullScreenContentCallback.onAdDismissedFullScreenContent" }, { TAG })
                mainHandler.post { listener.onAdClosed() }
            }

            override fun onAdError(errorCode: Int, message: String) {
                super.onAdError(errorCode, message)
                logDebug({ "showOpenAd($adUnitF).FullScreenContentCallback.onAdFailedToShowFullScreenContent" }, { TAG })
                mainHandler.post { cancelable = null; timeoutJobs.remove(startTime); listener.onAdFailed() }
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                logDebug({ "showOpenAd($adUnitF).FullScreenContentCallback.onAdShowedFullScreenContent" }, { TAG })
                mainHandler.post { cancelable = null; timeoutJobs.remove(startTime); listener.onAdShowed() }
                CoroutineScope(Dispatchers.IO).launch { NewUserTracker.onAdShown() }
            }

            override fun onAdClicked() {
                super.onAdClicked()
                logDebug({ "showOpenAd($adUnitF).FullScreenContentCallback.onAdClicked" }, { TAG })
                mainHandler.post { listener.onAdClicked() }
            }
        })


        p?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                logDebug({ "showOpenAd($adUnitF).DefaultLifecycleObserver.onDestroy, cancelable=${cancelable}" }, { TAG })
                super.onDestroy(owner)
                cancelable?.cancel()
                cancelable = null
                timeoutJobs.remove(startTime)
            }

            override fun onStart(owner: LifecycleOwner) { super.onStart(owner) }
            override fun onStop(owner: LifecycleOwner) { super.onStop(owner) }
            override fun onCreate(owner: LifecycleOwner) { super.onCreate(owner) }
            override fun onResume(owner: LifecycleOwner) { super.onResume(owner) }
            override fun onPause(owner: LifecycleOwner) { super.onPause(owner) }
        })

        // 运行时数组加入
        cancelable?.let { timeoutJobs.put(startTime, it) }

        return startTime
    }

    /**
     * Shows a reward video ad and listens for user actions via the provided callback.
     *
     * @param activity The host activity
     * @param adUnitF The ID of the reward video ad unit.
     * @param listener The callback to handle ad events.
     * @param p (Optional) The [Lifecycle] on whose destruction the ad is cancelled.
     * @return The request time, which is also the key of the timeout job.
     */
    fun showRewardVideoAd2(
        activity: ComponentActivity,
        adUnitF: String,
        listener: AdCallback,
        p: Lifecycle?
    ): Long {
        // In the first-ad quiz mode, the new-user reward placement is used in place of the
        // caller's unit.
        val adUnit = if (firstAd && CloudConfigure.isForceGoToQuiz()) {
            "WB_Newuser_REW"
        } else {
            adUnitF
        }
        adCountAdd()
        logDebug({ "showRewardVideoAd($adUnit)" }, { TAG })
        if (!activity.isActivityActive()) {
            DataReporter.reportEvent("showRewardVideoAd_activity_not_alive")
        }

        val startTime = SystemClock.elapsedRealtime()
        var cancelable: Cancelable? = null

        // This is checked once, up front. It decides whether a loading dialog is shown, and so
        // whether every exit path must dismiss it.
        val hasCache = SoldavanMobileAds.hasCacheAd(HasCacheParameter(adUnit, false, activity))
        // This already runs on main, so the listener is called directly. It reports failure, then
        // cancels the show so no later callback can follow.
        val timeOutRunner = Runnable {
            logDebug({ "showRewardVideoAd($adUnit).timeOutRunner, " }, { TAG })
            if (!hasCache && activity.isActivityActive()) {
                LoadingDialog.dismiss()
            }
            timeoutJobs.remove(startTime)
            listener.onAdFailed()
            cancelable?.cancel()
            cancelable = null
        }

        // The dialog is shown only when nothing is cached. A cached ad is expected to appear
        // without waiting.
        if (!hasCache) {
            LoadingDialog.showLoading(activity)
        }
        // The timer is armed before the show call, so it fires even if the SDK never calls back.
        // With the default config it fires after 15000 ms.
        mainHandler.postDelayed(timeOutRunner, adLoadingTimeMs)
        cancelable = SoldavanMobileAds.showRewardedAd(SceneContext(activity, adUnit), object : AdCompletionCallback{
            override fun onComplete(reward: RewardItem) {
                logDebug({ "showRewardVideoAd($adUnit).OnUserEarnedRewardListener.onUserEarnedReward, reward=${reward}" }, { TAG })
                // The reward comes through a separate callback from the show events, and may
                // arrive apart from onAdClosed.
                mainHandler.post { listener.onUserEarnedReward() }
            }
        }, object : AdEventListener {
            override fun onAdClosed() {
                super.onAdClosed()
                logDebug({ "showRewardVideoAd($adUnit).FullScreenContentCallback.onAdDismissedFullScreenContent" }, { TAG })
                mainHandler.post { listener.onAdClosed() }
            }

            override fun onAdError(errorCode: Int, message: String) {
                super.onAdError(errorCode, message)
                logDebug({ "showRewardVideoAd($adUnit).FullScreenContentCallback.onAdFailedToShowFullScreenContent" }, { TAG })
                // The timer is removed first, so the listener is not also told of a failure by the
                // timeout.
                mainHandler.removeCallbacks(timeOutRunner)
                mainHandler.post {
                    cancelable = null
                    timeoutJobs.remove(startTime)
                    if (!hasCache && activity.isActivityActive()) {
                        LoadingDialog.dismiss()
                    }
                    listener.onAdFailed()
                }
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                logDebug({ "showRewardVideoAd($adUnit).FullScreenContentCallback.onAdShowedFullScreenContent" }, { TAG })
                // Once the ad is shown, the timeout must not fire and report a failure for it.
                mainHandler.removeCallbacks(timeOutRunner)
                mainHandler.post {
                    cancelable = null
                    timeoutJobs.remove(startTime)
                    if (!hasCache && activity.isActivityActive()) {
                        LoadingDialog.dismiss()
                    }
                    listener.onAdShowed()
                }
                // All three tracker steps run in this order in one coroutine. Interstitial and
                // open shows only call onAdShown.
                CoroutineScope(Dispatchers.IO).launch {
                    NewUserTracker.onAdShown()
                    NewUserTracker.onRewardAdShown()
                    NewUserTracker.afterRewardAdShown()
                }
            }

            override fun onAdClicked() {
                super.onAdClicked()
                logDebug({ "showRewardVideoAd($adUnit).FullScreenContentCallback.onAdClicked" }, { TAG })
                mainHandler.post { listener.onAdClicked() }
            }
        })

        p?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                logDebug({ "showRewardVideoAd($adUnit).DefaultLifecycleObserver.onDestroy, cancelable=${cancelable}" }, { TAG })
                // The dialog is dismissed only if this call showed it and the Activity can still
                // host it.
                if (!hasCache && activity.isActivityActive()) {
                    LoadingDialog.dismiss()
                }
                mainHandler.removeCallbacks(timeOutRunner)
                cancelable?.cancel()
                cancelable = null
                timeoutJobs.remove(startTime)
            }

            override fun onStart(owner: LifecycleOwner) { super.onStart(owner) }
            override fun onStop(owner: LifecycleOwner) { super.onStop(owner) }
            override fun onCreate(owner: LifecycleOwner) { super.onCreate(owner) }
            override fun onResume(owner: LifecycleOwner) { super.onResume(owner) }
            override fun onPause(owner: LifecycleOwner) { super.onPause(owner) }
        })

        // 运行时数组加入
        cancelable?.let { timeoutJobs.put(startTime, it) }

        // Pass this to cancelTimeoutOnMain. The timeout Runnable is separate, and only onAdError,
        // onAdLoaded and the given Lifecycle's destruction remove it.
        return startTime
    }
}
