/*
 * Shows a non-cancelable dialog that offers to keep a streak by watching a rewarded ad, with a
 * countdown that counts as declining when it runs out. onViewCreated preloads the ad, fills the
 * texts and starts the countdown. onPause stops the ticker and onResume restarts it from the
 * seconds left in countdownSeconds. A recover tap pauses the countdown and shows the ad; an earned
 * reward calls onRecovery(true) and closes, otherwise the countdown resumes. Declining or timing
 * out calls onNoThanks before dismissing.
 */
package dialog

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import analytics.BaseDialogFragment
import analytics.DataReporter
import app.quiz.QuizFactory
import app.util2.isFragmentActive
import app.util2.setGlobalDebouncedClickListener
import com.ralveria.dasbible.R
import com.ralveria.dasbible.ad.AdManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ads.AdCallback
import com.ralveria.dasbible.databinding.DialogAnswerRecoveryBinding

class AnswerRecoveryDialog : BaseDialogFragment<DialogAnswerRecoveryBinding>() {
    companion object {
        /**
         * Callbacks and streak live only in fields, so an instance recreated by the system has
         * null callbacks and streak 0, and closes itself.
         */
        fun newInstance(streak: Int, onRecovery: (Boolean) -> Unit, noThanks: () -> Unit) = AnswerRecoveryDialog().also {
            it.streak = streak
            it.onRecovery = onRecovery
            it.onNoThanks = noThanks
        }
    }

    private var streak = 0
    private var onRecovery: ((Boolean) -> Unit)? = null
    private var onNoThanks: (() -> Unit)? = null
    /**
     * Seconds still left, shared by every countdown run, so a restart after a pause or an ad
     * continues from here instead of from 10.
     */
    @Volatile
    private var countdownSeconds = 10
    private var countDownJob: Job? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogAnswerRecoveryBinding =
        DialogAnswerRecoveryBinding::inflate

    private fun onRecoverClick(v: View) {
        DataReporter.reportEvent("quiz_recovery_recovery_click")
        showRewardAd("WB_Recovery_REW")
    }

    private fun onThanksClick(v: View) {
        DataReporter.reportEvent("quiz_recovery_thanks_click")
        onNoThanks?.invoke()
        dismissSafely()
    }

    override fun onPause() {
        super.onPause()
        // The remaining seconds stay in countdownSeconds, so onResume continues the count rather
        // than resetting it.
        countDownJob?.cancel()
        countDownJob = null
    }

    override fun onResume() {
        super.onResume()
        startCountDown()
    }

    private fun showRewardAd(placement: String) {
        // Stops the countdown so the dialog cannot time out while the ad is playing.
        countDownJob?.cancel()
        AdManager.showRewardVideoAd2(requireActivity(), placement, object : AdCallback() {
            // Set by onUserEarnedReward and read only when the ad closes, so the reward takes
            // effect after the ad is gone.
            var rewarded = false
            override fun onAdClosed() {
                super.onAdClosed()
                if (isFragmentActive) {
                    // Loads the next ad for this placement, so a later recover tap has one ready.
                    AdManager.loadRewardVideoAd2(requireActivity(), placement)
                    if (rewarded) {
                        onRecovery?.invoke(rewarded)
                        dismissSafely()
                    } else startCountDown()
                }
            }

            override fun onUserEarnedReward() {
                super.onUserEarnedReward()
                rewarded = true
            }

            override fun onAdFailed() {
                super.onAdFailed()
                // Restarts before the activity check; if the fragment is inactive, the new loop
                // returns on its first check.
                startCountDown()
                if (isFragmentActive) Toast.makeText(requireActivity(), R.string.show_reward_ad_fail, Toast.LENGTH_LONG).show()
            }
        }, this.lifecycle)
    }

    // Ticks once per second from the remaining seconds; when time runs out the dialog closes as declined.
    private fun startCountDown() {
        // onViewCreated and then onResume both start the countdown, and cancelling here keeps only
        // one ticker running.
        countDownJob?.cancel()
        val startCountDown = countdownSeconds
        countDownJob = lifecycleScope.launch {
            // The range is fixed at launch: with 7 seconds left it runs 7 ticks, writing 6, 5, …
            // 0, and the timeout follows the last tick.
            for (second in 0 until countdownSeconds) {
                if (!isFragmentActive) return@launch
                delay(1000)
                countdownSeconds = startCountDown - second - 1
                binding?.tvCountDown?.text = countdownSeconds.toString()
            }
            DataReporter.reportEvent("quiz_recovery_time_out")
            onNoThanks?.invoke()
            dismissSafely()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog recreated by the system has lost its callbacks and streak, so it is closed.
        if (savedInstanceState != null && onRecovery == null) {
            dismissSafely()
            return
        }
        // Back presses and outside taps cannot close it; only the buttons or the timeout end it.
        isCancelable = false
        context?.let {
            AdManager.loadRewardVideoAd2(it, "WB_Recovery_REW")
        }
        binding?.tvLevel?.text = getString(R.string.level_no, QuizFactory.readCurrentLevel)
        binding?.tvGold?.text = QuizFactory.readCoinCount.toString()
        binding?.tvHint?.text = Html.fromHtml(getString(R.string.template_question_in_a_row, streak))
        binding?.tvTitle?.text = listOf(getString(R.string.keep_going), getString(R.string.dont_break_your_streak)).random()
        binding?.tvRecovery?.setGlobalDebouncedClickListener(::onRecoverClick)
        binding?.tvThanks?.setGlobalDebouncedClickListener(::onThanksClick)
        binding?.tvCountDown?.text = "10"
        startCountDown()
        DataReporter.reportEvent("quiz_recovery_show")
    }
}
