/*
 * Shows a full-screen dialog that back press and outside taps cannot dismiss, offering coins for
 * watching a rewarded video ad. newInstance stores the coin target in the arguments, keeps the
 * callback in a field and shows the dialog. Tapping clWatch plays the ad. When the ad closes after
 * a reward, coins are added, and once the returned total reaches the target the callback runs and
 * the dialog closes. Tapping ivClose runs the callback and closes at once.
 */
package app.quiz

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import analytics.BaseDialogFragment
import app.util2.isActivityActive
import app.util2.isFragmentActive
import app.util2.setGlobalDebouncedClickListener
import com.ralveria.dasbible.R
import com.ralveria.dasbible.ad.AdManager
import com.ralveria.dasbible.databinding.FragmentQuizEarnCoinBinding
import ads.AdCallback

class EarnCoinDialogFragment : BaseDialogFragment<FragmentQuizEarnCoinBinding>(R.style.FullDialogFragment), View.OnClickListener {

    /**
     * Kept only in memory, not in the arguments, so a fragment the system recreates has it null
     * and both invoke calls do nothing.
     */
    private var onWatchedCallback: (() -> Unit)? = null

    companion object {
        fun newInstance(activity: FragmentActivity, expireCountCoin: Int,
                        callback: () -> Unit): EarnCoinDialogFragment {
            val fragment = EarnCoinDialogFragment()
            fragment.arguments = Bundle().apply {
                putInt("expireCoinCnt", expireCountCoin)
            }
            fragment.onWatchedCallback = callback
            fragment.showSafely(activity)
            return fragment
        }
    }

    private val expireCoinCount: Int by lazy {
        // Falls back to 100 when there are no arguments or no key, for example in a fragment not
        // built through newInstance.
        arguments?.getInt("expireCoinCnt", 100) ?: 100
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentQuizEarnCoinBinding
        get() = FragmentQuizEarnCoinBinding::inflate

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.ivClose -> {
                onWatchedCallback?.invoke()  // 关闭时也不增加金币
                dismissSafely()
            }
            R.id.clWatch -> {
                // 调用激励广告接口
                showRewardAd()
            }
        }
    }

    private fun showRewardAd() {
        // Captured before the ad starts, so the later callbacks use this activity. Returns without
        // requesting an ad when the fragment is not attached.
        val c = activity ?: return
        AdManager.showRewardVideoAd2(requireActivity(), "WB_Level_REW", object:
            AdCallback() {
            // Set by onUserEarnedReward and read in onAdClosed. Closing the ad before the reward
            // is earned adds no coins and keeps the dialog open.
            var isVideoPlayIsOk: Boolean = false
            override fun onAdClosed() {
                super.onAdClosed()
                // Reloaded on every close, including when the dialog is already gone or no reward
                // was earned.
                AdManager.loadRewardVideoAd2(c, "WB_Level_REW") // reload an ad
                if(this@EarnCoinDialogFragment.isFragmentActive() && c.isActivityActive()) {
                    if(isVideoPlayIsOk) {
                        val totalCoins = QuizFactory.addCoins(QuizFactory.startRewardCoin)
                        // With a target of 100, a returned total of 80 leaves the dialog open for
                        // another ad, while 120 runs the callback and dismisses it.
                        if(totalCoins < expireCoinCount) return
                        onWatchedCallback?.invoke()  // 激励广告看完后回调
                        dismissSafely()
                    }
                }
            }

            override fun onUserEarnedReward() {
                super.onUserEarnedReward()
                isVideoPlayIsOk = true
            }

            override fun onAdFailed() {
                super.onAdFailed()
                // Checked first because requireActivity throws once the fragment is detached.
                if(this@EarnCoinDialogFragment.isFragmentActive() && c.isActivityActive()) {
                    Toast.makeText(requireActivity(), R.string.show_reward_ad_fail, Toast.LENGTH_LONG).show()
                }
            }
        }, lifecycle)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            tvFreeCoinsDesc.text = Html.fromHtml(getString(R.string.free_coins_desc))
            tvRewardCoinCnt.text = "+" + QuizFactory.startRewardCoin
            clWatch.setGlobalDebouncedClickListener { onClick(it) }
            ivClose.setGlobalDebouncedClickListener { onClick(it) }
        }
        // Only ivClose or a completed reward that reaches the target closes the dialog.
        setCancelable(false)
    }
}
