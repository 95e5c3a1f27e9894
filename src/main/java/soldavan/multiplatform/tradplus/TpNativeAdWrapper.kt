/*
 * Wraps a TradPlus TPNative as a NativePlatformAd. render shows the ad into the template view. The
 * report methods take TradPlus ad info, update cachedInfo and forward events to the base class and
 * to the FullScreenAdCallback set by handleEvent. renderAd runs at most once, guarded by
 * loadingState; refresh, reload and the first detach of the template view all lead to it, and it
 * calls onAdClosed and super.onShown. Ids for reporting fall back from the passed info to
 * loadedAdInfo, then initialAdInfo, then cachedInfo. show() releases the ad, views, listeners and
 * info, and also runs when a hosting AppCompatActivity is destroyed.
 */
package soldavan.multiplatform.tradplus

import soldavan.multiplatform.ERROR_CODE_ACTIVITY_DESTROYED
import soldavan.multiplatform.ERROR_CODE_NULL_THIRD_PARTY_AD
import soldavan.multiplatform.ERROR_CODE_UNKNOWN
import app.ads6.NativePlatformAd
import app.ads6.AdSourceInfo
import app.ads6.BaseAdLoadParameter
import app.ads6.FullScreenAdCallback
import app.ads6.NativeTemplateHolder
import app.ads6.ReportOnly
import app.ads6.RewardedAdRequest
import app.ads6.logInfo
import ads.tradplus.createAdValue
import ads.tradplus.getNetworkInfo
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.nativead.TPNative
import soldavan.multiplatform.NativeTemplateView
import soldavan.multiplatform.R
import soldavan.multiplatform.PlatformShowResult
import java.util.concurrent.atomic.AtomicReference

/**
 * cachedInfo starts as the network info of initialAdInfo. Any non-null network info seen in
 * reportClick or reportImpression replaces it, and it is the last fallback when the chosen
 * TPAdInfo yields none.
 */
internal class TpNativeAdWrapper(
    @ReportOnly private val placementType: Int,
    private var nativeAd: TPNative?,
    private var initialAdInfo: TPAdInfo?,
    private val adParam: RewardedAdRequest,
    private var cachedInfo: AdSourceInfo? = initialAdInfo.getNetworkInfo(),
) : NativePlatformAd() {

    /**
     * Info from the latest reportImpression. It is overwritten even by null, so a null impression
     * sends the fallbacks back to initialAdInfo.
     */
    private var loadedAdInfo: TPAdInfo? = null
    /**
     * Set by handleEvent and cleared by show(). Each event reads it at call time, so a listener
     * set after render still gets later events, and nothing is sent after release.
     */
    private val listenerRef = AtomicReference<FullScreenAdCallback>()

    /**
     * The template view from the latest render, kept so show() can empty it and unregister
     * attachListener from it.
     */
    private var container: ViewGroup? = null
    /**
     * The detach listener from the latest render; AttachStateListener clears this itself once it
     * fires.
     */
    private var attachListener: View.OnAttachStateChangeListener? = null

    private fun renderAd(info: TPAdInfo?) {
        // Only the first call gets through; later calls are ignored.
        if (!loadingState.compareAndSet(false, true)) return
        // Example: with info and loadedAdInfo both null, initialAdInfo is used. If that yields no
        // network info, cachedInfo is used; if cachedInfo is null too, onShown gets placementType
        // and an empty placement id.
        val finalInfo = info
            ?: loadedAdInfo
            ?: initialAdInfo
        val networkInfo = finalInfo.getNetworkInfo()
            ?: cachedInfo
        // The listener is told before the base class, and both happen only on the single pass the
        // guard allows.
        listenerRef.get()?.onAdClosed()
        super.onShown(
            adSourceId = networkInfo?.adSourceId ?: placementType,
            adSourcePlacementId = networkInfo?.adSourcePlacementId.orEmpty(),
        )
    }

    /**
     * Records a click. Non-null network info replaces cachedInfo, the listener gets onAdClicked,
     * and loadAd gets the ids. Missing ids become -1 and an empty string here, not placementType.
     */
    fun reportClick(info: TPAdInfo?) {
        val networkInfo = info.getNetworkInfo()
        if (networkInfo != null) cachedInfo = networkInfo
        listenerRef.get()?.onAdClicked()
        loadAd(
            adSourceId = networkInfo?.adSourceId ?: -1,
            adSourcePlacementId = networkInfo?.adSourcePlacementId.orEmpty(),
        )
    }

    /**
     * Records an impression in this order: store info as loadedAdInfo, send a paid event built
     * with adParam if info is non-null, update cachedInfo, call the listener's onAdImpression,
     * then call onClosed with the ids (-1 when missing).
     */
    fun reportImpression(info: TPAdInfo?) {
        loadedAdInfo = info
        info?.let {
            dispatchOnPaidEvent(info.createAdValue(adParam))
        }
        val networkInfo = info.getNetworkInfo()
        if (networkInfo != null) cachedInfo = networkInfo
        listenerRef.get()?.onAdImpression()
        onClosed(
            adSourceId = networkInfo?.adSourceId ?: -1,
            adSourcePlacementId = networkInfo?.adSourcePlacementId.orEmpty(),
        )
    }

    /**
     * A null error gives ERROR_CODE_UNKNOWN and "unknown". Ids use the same fallback chain as
     * renderAd, ending at placementType.
     */
    fun reportFailure(error: TPAdError?, info: TPAdInfo?) {
        val errorCode = error?.errorCode ?: ERROR_CODE_UNKNOWN
        val errorMessage = error?.errorMsg ?: "unknown"
        val finalInfo = info
            ?: loadedAdInfo
            ?: initialAdInfo
        val networkInfo = finalInfo.getNetworkInfo()
            ?: cachedInfo
        // The base class gets the TradPlus error code as adSerSourceId, and the listener then gets
        // onAdFailedToShow with the same code and message.
        reportError(
            adSerSourceId = errorCode,
            message = errorMessage,
            adSourceId = networkInfo?.adSourceId ?: placementType,
            adSourcePlacementId = networkInfo?.adSourcePlacementId.orEmpty(),
        )
        listenerRef.get()?.onAdFailedToShow(errorCode, errorMessage)
    }

    /**
     * Passes the given info straight to renderAd, so it does nothing once renderAd has run.
     */
    fun refresh(info: TPAdInfo?) {
        renderAd(info)
    }

    /**
     * Releases everything: it empties the container, destroys the TPNative (any exception is
     * ignored) and drops all info and the listener. Afterwards isAvailable is false and
     * render fails with -1017. The destroy observer added in render also calls this.
     */
    override fun show() {
        // The container is emptied before the ad is destroyed. Both steps swallow exceptions, so
        // the fields below are always cleared.
        runCatching { container?.removeAllViews() }
        runCatching { nativeAd?.onDestroy() }
        nativeAd = null
        initialAdInfo = null
        loadedAdInfo = null
        cachedInfo = null
        listenerRef.set(null)
        // The attach listener is removed while container is still set, because container is nulled
        // next. Otherwise a later detach could still reach renderAd on the released wrapper.
        attachListener?.let { listener -> container?.removeOnAttachStateChangeListener(listener) }
        attachListener = null
        container = null
    }

    /**
     * Zero or negative revenue falls back to super.getEcpm().
     */
    override fun getEcpm(): Double? = (loadedAdInfo ?: initialAdInfo)
            ?.createAdValue(adParam)
            ?.revenue
            ?.takeIf { it > 0.0 }
            ?: super.getEcpm()

    override fun getAdSourceId(): Int = placementType

    override fun getParameter(): BaseAdLoadParameter = adParam

    /**
     * False once show() has nulled nativeAd, and also whenever TradPlus reports the ad not ready.
     */
    override fun isAvailable(): Boolean = (nativeAd?.isReady == true)

    /**
     * renderAd still applies its fallback to cachedInfo, and its guard makes this a no-op after
     * the first run.
     */
    override fun reload() {
        renderAd(loadedAdInfo ?: initialAdInfo)
    }

    /**
     * Checks run in order: a released ad fails with ERROR_CODE_NULL_THIRD_PARTY_AD, then a
     * finishing or destroyed Activity fails with ERROR_CODE_ACTIVITY_DESTROYED. Only after both
     * checks pass are the container, observer and attach listener set up.
     */
    override fun render(showParameter: NativeTemplateHolder): PlatformShowResult {
        logInfo("TradPlus") { "[Native] render : $showParameter" }
        val ad = nativeAd ?: return PlatformShowResult.Failure(
            code = ERROR_CODE_NULL_THIRD_PARTY_AD,
            message = "TradPlus native ad is null",
        )

        val templateView = showParameter.templateView
        val activityContext = templateView.context
        // A context that is not an Activity skips the finishing check.
        val activity = activityContext as? Activity
        if (activity != null && (activity.isFinishing || activity.isDestroyed)) {
            return PlatformShowResult.Failure(
                code = ERROR_CODE_ACTIVITY_DESTROYED,
                message = "Activity is finishing or destroyed, skip TradPlus native ad show",
            )
        }

        container = templateView
        // Only AppCompatActivity contexts get the destroy observer that empties the view and calls
        // show().
        if (activityContext is AppCompatActivity) {
            activityContext.lifecycle.addObserver(
                object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        // Reads container at destroy time, so it empties whichever view the latest
                        // render stored.
                        container?.removeAllViews()
                        show()
                    }
                },
            )
        }

        // Removes the listener left by an earlier render before adding a new one, so one detach of
        // this view fires one listener.
        attachListener?.let(templateView::removeOnAttachStateChangeListener)
        attachListener = AttachStateListener(
            view = templateView,
            wrapper = this,
        ).also(templateView::addOnAttachStateChangeListener)

        // Old children are cleared so the ad inflated from tp_native_ad_list_item is the
        // template's only content.
        templateView.removeAllViews()
        ad.showAd(
            templateView,
            R.layout.tp_native_ad_list_item,
            "",
        )
        // Success is returned as soon as showAd has been called, without waiting for any report
        // call.
        return PlatformShowResult.Success
    }

    override fun handleEvent(listener: FullScreenAdCallback) {
        // Replaces any earlier listener, so only the latest one gets events.
        listenerRef.set(listener)
    }

    /**
     * One-shot listener. On the first detach it unregisters itself. It clears the wrapper's
     * reference only if it is still the current one, so a listener added by a later render
     * is kept. It then calls renderAd, which the compareAndSet guard limits to a single run.
     */
    private class AttachStateListener(
        private val view: NativeTemplateView,
        private val wrapper: TpNativeAdWrapper,
    ) : View.OnAttachStateChangeListener {

        /**
         * Attaching only logs; rendering is tied to detach.
         */
        override fun onViewAttachedToWindow(v: View) {
            logInfo("TradPlus") {
                "[Native] onViewAttachedToWindow : $v"
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            logInfo("TradPlus") {
                "[Native] onViewDetachedFromWindow : $v"
            }
            // Unregisters first, so this listener cannot reach the renderAd call below a second
            // time.
            view.removeOnAttachStateChangeListener(this)
            if (wrapper.attachListener === this) wrapper.attachListener = null
            wrapper.renderAd(wrapper.loadedAdInfo ?: wrapper.initialAdInfo)
        }
    }
}
