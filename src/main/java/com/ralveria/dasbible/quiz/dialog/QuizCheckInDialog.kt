/*
 * Shows the quiz daily check-in dialog. When its view is created it preloads a rewarded video and
 * asks QuizFactory to check in; the check-in callback credits today's coins, records the check-in
 * time and fills the seven day tiles and the coin and level labels. Each tile's look comes from
 * the check-in count modulo 7, which is mapped to a CheckState and applied by the setStatus
 * extension. The video button shows the preloaded ad, and a reward credits twice today's amount
 * more. Closing the ad, either close view or the thanks button all end in safeDismiss, after which
 * onDismiss runs the callback given to getInstance.
 */
package com.ralveria.dasbible.quiz.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.ralveria.dasbible.R
import com.ralveria.dasbible.ad.AdManager
import com.ralveria.dasbible.ad.AdShowListener
import com.ralveria.dasbible.base.BaseDialogFragment
import com.ralveria.dasbible.base.DataReporter
import com.ralveria.dasbible.databinding.DialogQuizCheckinBinding
import com.ralveria.dasbible.quiz.QuizFactory
import com.ralveria.dasbible.util.alive
import com.ralveria.dasbible.util.setViewInvisible
import com.ralveria.dasbible.util.setViewVisible
import com.ralveria.dasbible.util.singleClick

class QuizCheckInDialog : BaseDialogFragment<DialogQuizCheckinBinding>() {

    companion object {
        /**
         * This is the only place the dismiss callback is set, so a dialog built with the bare
         * constructor notifies nobody on dismissal.
         */
        fun getInstance(onDismissCallback: () -> Unit): QuizCheckInDialog {
            return QuizCheckInDialog().also {
                it.onDismissCallback = onDismissCallback
            }
        }

        // Days before the current position in the weekly cycle are checked; a cycle position of 0 means the whole week is done
        private fun computeCheckState(day: Int, currentDay: Int): CheckState {
            // With day 3, slots 1 and 2 are below it and become CHECKED, slot 3 is TODAY and slots
            // 4 to 7 are NORMAL; with day 0 every slot takes the first branch.
            return when {
                day > currentDay || day == 0 -> CheckState.CHECKED
                day == currentDay -> CheckState.TODAY
                else -> CheckState.NORMAL
            }
        }
    }


    /**
     * This is invoked after the base class's onDismiss, so it fires on every dismissal path,
     * including the one that runs when the ad closes.
     */
    private var onDismissCallback: (() -> Unit)? = null

    /**
     * setStatus maps each state to its own background, gold icon, light visibility and text
     * colors.
     */
    enum class CheckState {
        NORMAL, CHECKED, TODAY,
    }

    override val inflater = DialogQuizCheckinBinding::inflate

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            // The video is loaded early under the same placement id that showRewardAndCallBack
            // later shows.
            AdManager.loadRewardVideoAd(it, "WB_DailyReward_REW")
        }
        // Coins are credited and views bound only inside this callback, so the tiles and labels
        // stay unbound until QuizFactory calls back.
        QuizFactory.checkIn {
            setupViews()
        }

        val params = Bundle().apply {
            putInt("day", QuizFactory.checkInCount)
        }
        DataReporter.report("quiz_daily_show", params)
    }

    private fun setupViews() {
        // If alive() is false, this returns before crediting any coins or touching the binding.
        if (!alive()) return
        // Each setup that passes the check above credits today's base amount once.
        QuizFactory.addCoins(QuizFactory.getTodayCheckInGoldCount(QuizFactory.checkInCount))
        QuizFactory.setCheckInTime()
        // Both close targets end in safeDismiss, which leads to onDismiss and the stored callback.
        viewBinding?.ivClos?.singleClick(::onCloseClick)
        viewBinding?.vClose?.singleClick(::onDismissClick)
        viewBinding?.apply {
            val goldList = QuizFactory.goldList
            // If goldList has fewer than seven entries, each missing day shows x0 instead of
            // throwing.
            icDay1.tvCount.text = "x${if (goldList.size > 0) goldList[0] else 0}"
            icDay2.tvCount.text = "x${if (goldList.size > 1) goldList[1] else 0}"
            icDay3.tvCount.text = "x${if (goldList.size > 2) goldList[2] else 0}"
            icDay4.tvCount.text = "x${if (goldList.size > 3) goldList[3] else 0}"
            icDay5.tvCount.text = "x${if (goldList.size > 4) goldList[4] else 0}"
            icDay6.tvCount.text = "x${if (goldList.size > 5) goldList[5] else 0}"
            icDay7.tvCount.text = "x${if (goldList.size > 6) goldList[6] else 0}"

            // These labels must be set before setStatus runs, because the TODAY state overwrites
            // tvDay with the today string.
            icDay1.tvDay.text = getString(R.string.day_no, 1)
            icDay2.tvDay.text = getString(R.string.day_no, 2)
            icDay3.tvDay.text = getString(R.string.day_no, 3)
            icDay4.tvDay.text = getString(R.string.day_no, 4)
            icDay5.tvDay.text = getString(R.string.day_no, 5)
            icDay6.tvDay.text = getString(R.string.day_no, 6)
            icDay7.tvDay.text = getString(R.string.day_no, 7)
            // This is the position in the weekly cycle: a count of 10 gives 3, and a count of 14
            // gives 0, which computeCheckState treats as a finished week.
            val dayCount = QuizFactory.checkInCount % 7
            var dayIndex = 0
              // dayIndex is incremented before the cast, so the first child is slot 1. A child
              // that is not a ConstraintLayout is skipped but still uses up an index.
              glCheck.children.forEach { child ->
                dayIndex++
                (child as? ConstraintLayout)?.setStatus {
                    // The cycle position is passed as day and the slot number as currentDay.
                    computeCheckState(dayCount, dayIndex)
                }
            }
        }
        // The label shows 3x today's base amount: the 1x credited in setupViews plus the 2x that
        // onReward adds.
        viewBinding?.tvAddGoldNum?.text =
            "+${QuizFactory.getTodayCheckInGoldCount(QuizFactory.checkInCount) * 3}"
        viewBinding?.tvGold?.text = "${QuizFactory.coinCnt}"
        viewBinding?.tvLevel?.text = getString(R.string.level_no, QuizFactory.level)
        viewBinding?.tvVideo?.singleClick(::onRewardClick)
        viewBinding?.tvThanks?.singleClick(::onThanksClick)
    }

    private fun ConstraintLayout.setStatus(state: () -> CheckState) {
        val ivBg: ImageView = this.findViewById(R.id.ivBg)
        val ivLight: ImageView = this.findViewById(R.id.ivLight)
        val tvDay: TextView = this.findViewById(R.id.tvDay)
        val ivGold: ImageView = this.findViewById(R.id.ivGold)
        val tvCount: TextView = this.findViewById(R.id.tvCount)
        // The lambda is evaluated once. Every branch sets ivBg, ivGold, ivLight and the tvDay
        // color, but only NORMAL and TODAY restyle tvCount, while CHECKED hides it.
        val type = state.invoke()
        when (type) {
            CheckState.NORMAL -> {
                ivBg.setImageResource(R.drawable.bg_quiz_checkin_small)
                ivLight.setViewInvisible()
                ivGold.setImageResource(R.drawable.ic_quiz_gold)
                tvCount.setViewVisible()
                tvCount.background = ContextCompat.getDrawable(
                    this.context, R.drawable.shape_fff6c4_ffbe59_r12
                )
                tvCount.setTextColor(ContextCompat.getColor(this.context, R.color.color_9a4a00))
                tvDay.setTextColor(ContextCompat.getColor(this.context, R.color.white))
            }

            CheckState.CHECKED -> {
                tvDay.setTextColor(
                    ContextCompat.getColor(
                        this.context, R.color.color_c55f00
                    )
                )
                ivBg.setImageResource(R.drawable.bg_quiz_check_ok)
                ivGold.setImageResource(R.drawable.ic_checkin_yes)
                ivLight.setViewInvisible()
                tvCount.setViewInvisible()
            }

            CheckState.TODAY -> {
                tvDay.setTextColor(ContextCompat.getColor(this.context, R.color.white))
                ivBg.setImageResource(R.drawable.bg_quiz_check_green)
                ivGold.setImageResource(R.drawable.ic_quiz_gold)
                ivLight.setViewVisible()
                tvCount.setViewVisible()
                tvCount.background =
                    ContextCompat.getDrawable(this.context, R.drawable.shape_transparent)
                tvCount.setTextColor(ContextCompat.getColor(this.context, R.color.white))
                tvDay.text = getString(R.string.today)
            }
        }
    }

    private fun onCloseClick(view: View) {
        safeDismiss()
    }

    private fun onDismissClick(view: View) {
        safeDismiss()
    }

    private fun onRewardClick(view: View) {
        val params = Bundle().apply {
            putInt("day", QuizFactory.checkInCount)
        }
        DataReporter.report("quiz_daily_reward_click", params)
        showRewardAndCallBack()
    }

    private fun showRewardAndCallBack() {
        activity?.let {
            // If the activity is gone or not alive, nothing is shown and the dialog stays open.
            if (!it.alive()) return
            AdManager.showRewardVideoAd(
                it,
                "WB_DailyReward_REW",
                object : AdShowListener() {
                    // The dialog is dismissed whether or not a reward was earned, so it closes
                    // after any ad that closes.
                    override fun onClose() {
                        super.onClose()
                        safeDismiss()
                    }

                    override fun onReward() {
                        super.onReward()
                        // This adds twice today's base amount on top of the credit from
                        // setupViews.
                        QuizFactory.addCoins(QuizFactory.getTodayCheckInGoldCount(QuizFactory.checkInCount) * 2)
                    }

                    override fun onShowFail() {
                        super.onShowFail()
                        // requireActivity throws once the fragment has detached, so runCatching
                        // drops the toast in that case instead of crashing.
                        runCatching {
                            Toast.makeText(
                                requireActivity(),
                                R.string.show_reward_ad_fail,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                },
                this@QuizCheckInDialog.lifecycle
            )
        }

    }

    private fun onThanksClick(view: View) {
        val params = Bundle().apply {
            putInt("day", QuizFactory.checkInCount)
        }
        DataReporter.report("quiz_daily_thanks_click", params)
        safeDismiss()
    }

}
