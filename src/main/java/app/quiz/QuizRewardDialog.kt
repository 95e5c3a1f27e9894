/*
 * A full-screen dialog that shows a coin reward and lets the user either quit or watch a rewarded
 * ad. The companion's show builds the dialog, sets the coin count and a result callback; every
 * result, true or false, goes through onAdFinished, which dismisses the dialog and then calls the
 * caller's adCallback. The ad is preloaded when the view is created and shown from the reward
 * button. A per-show isEarned flag, set when the reward is granted, becomes the result when the ad
 * closes.
 */
package app.quiz

import analytics.BaseDialogFragment
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import app.util2.setGlobalDebouncedClickListener
import ads.AdCallback
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import com.ralveria.dasbible.ad.AdManager
import ui.binding.QuizLevelRewardBinding

class QuizRewardDialog : BaseDialogFragment<QuizLevelRewardBinding>(R.style.FullDialogFragment) {

    /**
     * Receives true only if the user earned the reward before the ad closed; quitting or having no
     * activity gives false.
     */
    var resultCallback: ((Boolean) -> Unit)? = null
    /**
     * Placeholder only: show() overwrites it with QuizFactory.readCoinCount before the
     * dialog is shown. It must be set before onViewCreated, which copies it into tvGoldCount once.
     */
    var rewardAmount = 300

    override val bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> QuizLevelRewardBinding get() = QuizLevelRewardBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            tvQuit.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            tvQuit.setGlobalDebouncedClickListener(onClick = ::onQuitClicked)
            // Preloads the same ad unit that onRewardButtonClicked later shows.
            AdManager.loadRewardVideoAd2(root.context, "WB_Levelwin_REW")
            llcBtn1.setGlobalDebouncedClickListener(onClick = ::onRewardButtonClicked)
            tvGoldCount.text = rewardAmount.toString()
        }
    }

    private fun onQuitClicked(view: View) {
        resultCallback?.invoke(false)
    }

    private fun onRewardButtonClicked(view: View) {
        showRewardAd("WB_Levelwin_REW")
    }

    fun showRewardAd(adUnitId: String) {
        val activity = this.activity
        if (activity != null) {
            // Local to this call and captured by the callback, so each showing starts from false.
            var isEarned = false
            AdManager.showRewardVideoAd2(
                activity,
                adUnitId,
                object : AdCallback() {
                    override fun onAdClosed() {
                        super.onAdClosed()
                        // If the ad closes before onUserEarnedReward fired, false is passed.
                        resultCallback?.invoke(isEarned)
                    }

                    override fun onUserEarnedReward() {
                        super.onUserEarnedReward()
                        isEarned = true
                    }

                    // Only a toast is shown and resultCallback is not called, so the dialog stays
                    // open and the user can retry or quit.
                    override fun onAdFailed() {
                        super.onAdFailed()
                        Toast.makeText(
                            BibleApplication.appContext,
                            R.string.show_reward_ad_fail,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                },
                lifecycle
            )
        } else {
            resultCallback?.invoke(false)
        }
    }

    companion object QuizDialogCompanion {

        fun show(fragmentManager: FragmentManager, adCallback: (Boolean) -> Unit) {
            // Exceptions from creating or showing the dialog are swallowed, in which case
            // adCallback is never called.
            kotlin.runCatching {
                // This return leaves show itself, since runCatching is inline; adCallback is not
                // called when state is already saved.
                if (fragmentManager.isStateSaved) return
                val dialog = QuizRewardDialog()
                dialog.rewardAmount = QuizFactory.readCoinCount
                dialog.resultCallback = { onAdFinished(dialog, adCallback, it) }
                // With cancel disabled, the dialog closes only through resultCallback.
                dialog.isCancelable = false
                dialog.show(fragmentManager, "QuizRewardDialogFragment")
            }
        }

        private fun onAdFinished(
            dialog: QuizRewardDialog,
            adCallback: (Boolean) -> Unit,
            rewarded: Boolean
        ) {
            // Dismissal happens before the caller's callback runs.
            dialog.dismissSafely()
            adCallback(rewarded)
        }
    }
}
