/*
 * Shows a full-screen dialog after a wrong quiz answer, offering a rewarded video ad to continue
 * or a way to give up. On view creation it preloads the reward ad, slides the container in, wires
 * the close and try-again buttons, optionally lays a guide overlay on top, and plays a bundled
 * video. Try-again checks the network first: when offline it opens NoNetworkDialogFragment,
 * otherwise it shows the ad. When the ad closes, the same placement is reloaded, and only if a
 * reward was earned does onRecovery fire and the dialog dismiss. Give-up fires onGiveup only after
 * the slide-out animation ends.
 */
package com.ralveria.dasbible.quiz_v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import analytics.BaseDialogFragment
import analytics.DataReporter
import androidx.core.view.isVisible
import app.util2.checkNetwork
import app.util2.isFragmentActive
import app.util2.setGlobalDebouncedClickListener
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import com.ralveria.dasbible.ad.AdManager
import ads.AdCallback
import androidx.media3.datasource.RawResourceDataSource
import ui.binding.DialogAnswerRecoveryV3Binding
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.common.MediaItem

/**
 * V3 答错题后的复活弹窗：观看激励视频复活，或放弃。
 */
class AnswerRecoveryV3DialogFragment :
    BaseDialogFragment<DialogAnswerRecoveryV3Binding>(R.style.FullDialogFragment) {

    companion object {
        /**
         * The callbacks and guide flag are assigned directly to instance fields rather than put in
         * arguments, so they exist only on the object created here.
         */
        fun newInstance(
            onRecovery: (Boolean) -> Unit,
            onGiveup: () -> Unit,
            showGuide: Boolean
        ): AnswerRecoveryV3DialogFragment {
            return AnswerRecoveryV3DialogFragment().apply {
                this.onRecovery = onRecovery
                this.onGiveup = onGiveup
                this.showGuide = showGuide
            }
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogAnswerRecoveryV3Binding
        get() = DialogAnswerRecoveryV3Binding::inflate

    /**
     * Only ever invoked with true, and only after a reward was earned and the ad closed.
     */
    private var onRecovery: ((Boolean) -> Unit)? = null
    private var onGiveup: (() -> Unit)? = null
    private var showGuide = false

    /**
     * The player is built lazily from the application instance, not the fragment's context. Its
     * first use is in playRecoveryVideo, and it is released in onDestroy.
     */
    private val player by lazy {
        ExoPlayer.Builder(BibleApplication.instance).build()
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches cannot dismiss the dialog, so the only ways out are
        // give-up or an earned reward.
        isCancelable = false

        context?.let {
            // Preloads the same placement that showRewardAd uses, so an ad can be ready by the
            // time the user taps.
            AdManager.loadRewardVideoAd2(it, "WB_Recovery_REW")
        }

        binding?.apply {
            val slideInAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in_bottom)
            container.startAnimation(slideInAnim)

            close.setGlobalDebouncedClickListener { _ ->
                DataReporter.reportEvent("quiz_recovery_close_click")

                val slideOutAnim =
                    AnimationUtils.loadAnimation(requireContext(), R.anim.slide_out_bottom)
                // onGiveup and the dismiss wait for the animation to end, so the slide-out is seen
                // before the dialog goes away.
                slideOutAnim.setAnimationListener(object :
                    android.view.animation.Animation.AnimationListener {
                    override fun onAnimationStart(animation: android.view.animation.Animation?) {}
                    override fun onAnimationEnd(animation: android.view.animation.Animation?) {
                        onGiveup?.invoke()
                        dismissSafely()
                    }

                    override fun onAnimationRepeat(animation: android.view.animation.Animation?) {}
                })
                container.startAnimation(slideOutAnim)
            }

            tryAgain.setGlobalDebouncedClickListener { _ ->
                DataReporter.reportEvent("quiz_recovery_recovery_click")
                // When offline, the tap stops here and no ad is requested.
                if (!checkNetwork(false)) {
                    NoNetworkDialogFragment.show(parentFragmentManager)
                    return@setGlobalDebouncedClickListener
                }

                showRewardAd("WB_Recovery_REW")
            }

            // INVISIBLE hides tryAgain but keeps its layout space. The guide buttons restore it
            // and forward through performClick, so the usual reporting and network-and-ad path
            // still runs.
            if (showGuide) {
                tryAgain.visibility = View.INVISIBLE
                guide.isVisible = true
                guide.setOnClickListener {
                    // 仅拦截点击，不做处理
                }
                guideTryAgain.setOnClickListener {
                    tryAgain.visibility = View.VISIBLE
                    finger.pauseAnimation()
                    guide.isVisible = false
                    tryAgain.performClick()
                    DataReporter.reportEvent("quiz_guide_recovery_try_again_click")
                }
                guideClose.setOnClickListener {
                    tryAgain.visibility = View.VISIBLE
                    finger.pauseAnimation()
                    guide.isVisible = false
                    close.performClick()
                    DataReporter.reportEvent("quiz_guide_recovery_give_up_click")
                }
                DataReporter.reportEvent("quiz_guide_recovery_show")
            }
        }

        playRecoveryVideo()
        DataReporter.reportEvent("quiz_recovery_show")
    }

    /**
     * Shows the rewarded ad and decides the outcome from the callback events that follow.
     */
    private fun showRewardAd(placement: String) {
        val activity = requireActivity()
        AdManager.showRewardVideoAd2(
            activity, placement,
            object : AdCallback() {

                // This flag belongs to this callback object. It is set in onUserEarnedReward and
                // read in onAdClosed, so closing the ad early leaves the dialog open.
                var rewarded = false
                override fun onAdClosed() {
                    super.onAdClosed()
                    // requireActivity would throw if the fragment were detached, so every callback
                    // first checks isFragmentActive.
                    if (isFragmentActive()) {
                        // Reloads after every close, so a later attempt has an ad available.
                        AdManager.loadRewardVideoAd2(requireActivity(), placement)
                        if (rewarded) {
                            onRecovery?.invoke(true)
                            dismissSafely()
                        }
                    }
                }

                override fun onUserEarnedReward() {
                    super.onUserEarnedReward()
                    rewarded = true
                }

                override fun onAdFailed() {
                    super.onAdFailed()
                    // A failure only shows a toast, and the dialog stays open so the user can
                    // retry or give up.
                    if (isFragmentActive())
                        Toast.makeText(
                            requireActivity(),
                            R.string.show_reward_ad_fail,
                            Toast.LENGTH_LONG
                        ).show()
                }
            },
            p = lifecycle
        )
    }

    private fun playRecoveryVideo() {
        // Stops any earlier playback and plays the raw resource from the start. runCatching
        // swallows player errors, so a video failure does not break the dialog.
        runCatching {
            player.stop()
            player.setPlayWhenReady(false)
            player.setMediaItem(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(R.raw.quiz_recovery)))
            player.setRepeatMode(0)
            player.prepare()
            player.play()
        }.exceptionOrNull()
    }

    private fun releasePlayer() {
        runCatching { player?.release() }
    }
}
