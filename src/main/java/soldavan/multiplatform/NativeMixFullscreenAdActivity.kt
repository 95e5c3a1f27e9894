/*
 * Shows a native ad full screen for the subclass that was launched. Each subclass's companion
 * `start` stores the ad and callback (plus a reward listener for rewarded) in static slots, then
 * starts the activity. `onCreate` reads the slots for its own subclass and finishes at once if a
 * required piece or the scene name is missing. Otherwise it wires the close icon, registers an
 * `AdEventListener` that forwards ad events to the callback, and renders the ad into the template
 * view. `onDestroy` clears the slots only while they still hold this screen's ad.
 */
package soldavan.multiplatform

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import ad.views.NativeMixFullscreenBinding
import app.ads6.AdCompletionCallback
import app.ads6.AdEventListener2
import app.ads6.NativePlatformAd
import app.ads6.FullScreenAdCallback
import app.ads6.NativeTemplateHolder

/**
 * NativeMixAds 原生全屏广告 Activity
 */
abstract class NativeMixFullscreenAdActivity() : AppCompatActivity() {

    companion object {
        /**
         * Subclass `start` methods write the extra under the literal "sceneName", so this value
         * must stay equal to it.
         */
        const val sceneNameKey: String = "sceneName"

        // 按窗口插入量增加关闭按钮的顶部边距
        private fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The top system bar inset is the margin added above the close icon.
            val screenHeight = insets.top
            val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
            // The first call stores the layout's original top margin in the view tag, so later
            // inset dispatches add to that base instead of piling up: base 16 with inset 24 gives
            // 40, and a second dispatch of 24 still gives 40, not 64.
            val baseMargin = (view.tag as? Int) ?: layoutParams.topMargin.also { view.tag = it }
            layoutParams.topMargin = baseMargin + screenHeight
            view.layoutParams = layoutParams
            return windowInsets
        }

        /**
         * The close icon only finishes the activity; slot cleanup then happens in `onDestroy`.
         */
        private fun closeActivity(activity: NativeMixFullscreenAdActivity, view: View) {
            activity.finish()
        }
    }

    /**
     * Adapts full screen ad events to the caller's `AdEventListener2`, and reports completion to
     * the reward listener when there is one.
     */
    class AdEventListener(
        private val callback: AdEventListener2,
        private val rewardListener: AdCompletionCallback?,
        private val ad: NativePlatformAd,
        private val activity: NativeMixFullscreenAdActivity
    ): FullScreenAdCallback {

        override fun onAdImpression() {
            callback.onAdShown()
        }

        override fun onAdClicked() {
            callback.onAdClicked()
        }

        override fun onAdClosed() {
            // Every close reports `RewardItem.DEFAULT` to the reward listener before the
            // dismissal; non-rewarded screens pass null, so nothing is reported.
            rewardListener?.let { it.onComplete(RewardItem.DEFAULT) }
            callback.onAdDismissed()
            ad.show()
        }

        override fun onAdFailedToShow(errorCode: Int, message: String) {
            // A show failure is reported through `onAdFailedToLoad` and closes the screen; after a
            // normal close, the screen stays open until the user taps the close icon.
            callback.onAdFailedToLoad(errorCode, message)
            ad.show()
            activity.finish()
        }
    }

    /**
     * Kept so that `onDestroy` can check whether the shared slot still holds the ad this screen
     * took.
     */
    private var shownAd: NativePlatformAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // ORs in the light status bar flag, so existing system UI flags are kept.
        this.window.decorView.systemUiVisibility = this.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        val binding = NativeMixFullscreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.closeIcon, ::applyWindowInsets)
        // Each subclass owns its own slots in its companion; any other subclass gets null here and
        // finishes below.
        val pendingAd = if (this is NativeMixInterstitialAdActivity) {
            NativeMixInterstitialAdActivity.pendingAd.get()
        } else if (this is NativeMixRewardedAdActivity) {
            NativeMixRewardedAdActivity.pendingAd.get()
        } else if (this is NativeMixOpenAdActivity) {
            NativeMixOpenAdActivity.pendingAd.get()
        } else {
            null
        }
        val pendingCallback = if (this is NativeMixInterstitialAdActivity) {
            NativeMixInterstitialAdActivity.pendingCallback.get()
        } else if (this is NativeMixRewardedAdActivity) {
            NativeMixRewardedAdActivity.pendingCallback.get()
        } else if (this is NativeMixOpenAdActivity) {
            NativeMixOpenAdActivity.pendingCallback.get()
        } else {
            null
        }
        val pendingRewardListener = if (this is NativeMixRewardedAdActivity) {
            NativeMixRewardedAdActivity.pendingRewardListener.get()
        } else {
            null
        }

        val sceneName = intent.getStringExtra(sceneNameKey)
        // Set before the check, so a screen that finishes early still clears the slots in
        // `onDestroy` if they hold this ad.
        shownAd = pendingAd

        // Every screen needs an ad, a callback and a scene name; the rewarded screen also needs a
        // reward listener.
        if (pendingAd == null || pendingCallback == null || (this is NativeMixRewardedAdActivity && pendingRewardListener == null) || sceneName == null) {
            finish()
            return
        }
        val activity = this
        binding.closeIcon.setOnClickListener { closeActivity(activity, it) }
        // The event listener is registered before render starts the request.
        pendingAd.handleEvent(AdEventListener(pendingCallback, pendingRewardListener, pendingAd, activity))
        pendingAd.render(NativeTemplateHolder(this, sceneName, binding.nativeTemplateView))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared slots while they still hold this screen's ad, so a finished screen's ad
        // and listeners are not held by the companion; a launch made since keeps its own.
        if (this is NativeMixInterstitialAdActivity && NativeMixInterstitialAdActivity.pendingAd.compareAndSet(shownAd, null)) {
            NativeMixInterstitialAdActivity.pendingCallback.set(null)
        } else if (this is NativeMixRewardedAdActivity && NativeMixRewardedAdActivity.pendingAd.compareAndSet(shownAd, null)) {
            NativeMixRewardedAdActivity.pendingCallback.set(null)
            NativeMixRewardedAdActivity.pendingRewardListener.set(null)
        } else if (this is NativeMixOpenAdActivity && NativeMixOpenAdActivity.pendingAd.compareAndSet(shownAd, null)) {
            NativeMixOpenAdActivity.pendingCallback.set(null)
        }
    }

}
