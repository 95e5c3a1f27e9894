/*
 * Non-cancelable dialog that lets the user earn coins by watching rewarded video ads, or leave
 * through the close button. show() puts the coin threshold in the arguments and keeps the callback
 * in a field. Each completed reward adds QuizFactory.rewardAdCoinCnt coins. The dialog calls the
 * callback and closes when the user taps close or once the coin total reaches the threshold.
 */
package com.ralveria.dasbible.quiz

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.ralveria.dasbible.R
import com.ralveria.dasbible.ad.AdManager
import ads.AdCallback
import com.ralveria.dasbible.base.BaseDialogFragment
import com.ralveria.dasbible.databinding.FragmentQuizEarnCoinBinding
import com.ralveria.dasbible.util.alive
import com.ralveria.dasbible.util.singleClick

class QuizEarnCoinDialogFragment :
    BaseDialogFragment<FragmentQuizEarnCoinBinding>(R.style.FullDialogFragment), View.OnClickListener {

    companion object {

        /**
         * Stores expireCoinCnt under the "expireCoinCnt" key and shows the dialog through
         * safeShowDialog, so the returned fragment is already on screen.
         */
        fun show(
            activity: FragmentActivity, expireCoinCnt: Int,
            callback: () -> Unit
        ): QuizEarnCoinDialogFragment {
            val fragment = QuizEarnCoinDialogFragment()
            fragment.arguments = Bundle().also {
                it.putInt("expireCoinCnt", expireCoinCnt)
            }
            fragment.callback = callback
            fragment.safeShowDialog(activity)
            return fragment
        }
    }

    private var callback: (() -> Unit)? = null

    /**
     * Uses 100 when there are no arguments or the key is absent.
     */
    private val expireCoinCnt by lazy { arguments?.getInt("expireCoinCnt", 100) ?: 100 }

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentQuizEarnCoinBinding =
        FragmentQuizEarnCoinBinding::inflate

    override fun onClick(v: View?) {
        val id = v?.id ?: return
        when(id) {
            R.id.ivClose -> {
                callback?.invoke()
                safeDismiss()
            }
            R.id.clWatch -> {
                showRewardAndCallBack()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding?.tvFreeCoinsDesc?.text = Html.fromHtml(getString(R.string.free_coins_desc))
        viewBinding?.tvRewardCoinCnt?.text = "+${QuizFactory.rewardAdCoinCnt}"
        viewBinding?.clWatch?.singleClick { onClick(it) }
        viewBinding?.ivClose?.singleClick { onClick(it) }
        // With cancel turned off, back and outside taps do nothing, so the close button and
        // reaching the threshold are the only ways out.
        isCancelable = false
    }

    private fun showRewardAndCallBack() {
        val context = activity ?: return
        AdManager.showRewardVideoAd2(requireActivity(), "WB_Level_REW",
        object : AdCallback() {
            // Only onUserEarnedReward sets this, so closing the ad before the reward leaves it
            // false and adds no coins.
            var rewarded = false
            override fun onAdClosed() {
                super.onAdClosed()
                // Loads the next ad as soon as this one closes, so a further watch has one ready.
                AdManager.loadRewardVideoAd2(context, "WB_Level_REW")

                if (alive() && context.alive()) {
                    if (rewarded) {
                        val coinCnt = QuizFactory.addCoins(
                            QuizFactory.rewardAdCoinCnt)
                        // For example, with a threshold of 100 and a new total of 80 the dialog
                        // stays open for another watch; at 100 or more it closes.
                        if (coinCnt >= expireCoinCnt) {
                            callback?.invoke()
                            safeDismiss()
                        }
                    }
                }
            }

            override fun onUserEarnedReward() {
                super.onUserEarnedReward()
                rewarded = true
            }

            override fun onAdFailed() {
                super.onAdFailed()
                if (alive() && context.alive()) {
                    Toast.makeText(
                        requireActivity(),
                        R.string.show_reward_ad_fail,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }, lifecycle)
    }
}
