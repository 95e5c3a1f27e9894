/*
 * Shows a full-screen quiz result dialog that cannot be cancelled, in either a right state or a
 * wrong state. The right state shows progress toward gift milestones, a coin bonus and next-level
 * buttons; the wrong state offers retry or skip. The companion show() fills the fields and wraps
 * the caller's callback, and onViewCreated then fills the shared texts and picks a state. Every
 * button reports an analytics event and shows a reward or interstitial ad through AdManager. The
 * nested callback classes then invoke adCallback with (adLevel, adRewarded, putWait), which
 * usually dismisses the dialog. In the right state, countdownAnimator fills one progress segment.
 * On a milestone it chains into scaleAnimator, which reveals the gift and animates the coin count.
 */
package app.quiz

import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import analytics.BaseDialogFragment
import analytics.DataReporter
import app.util2.animateNumber
import app.util2.isActivityActive
import app.util2.isFragmentActive
import app.util2.logDebug
import app.util2.setGlobalDebouncedClickListener
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import com.ralveria.dasbible.ad.AdManager
import ui.binding.QuizLevelChangeBinding as FragmentQuizLevelChangeBinding
import com.ralveria.dasbible.module.main.MainActivity
import premium.PremiumManager
import ads.AdCallback

class LevelChangeDialogFragment : BaseDialogFragment<FragmentQuizLevelChangeBinding>(R.style.FullDialogFragment) {

    /**
     * Set in show(): the stored current level minus one after a correct answer, the stored level
     * itself after a wrong one.
     */
    private var level: Int = 1
    /**
     * Number of won levels; getRoundPosition, isMilestone and the gift labels all derive from it.
     */
    private var levelWin: Int = 0
    private var isRight: Boolean = false
    /**
     * The wrapper built in show(); it is null when the dialog was recreated by the system, which
     * onViewCreated treats as a reason to close.
     */
    private var adCallback: ((adLevel: Int, adRewarded: Boolean, putWait: Boolean) -> Unit)? = null

    /**
     * The default is replaced in show() and again in scaleAnimator's end listener, both from
     * QuizFactory.readCoinCount.
     */
    private var coins = 300
    /**
     * A value of -1 makes showWrongState use its one-more-question title instead of the
     * correct-count text.
     */
    private var correctCount = 1

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentQuizLevelChangeBinding
        get() = FragmentQuizLevelChangeBinding::inflate

    private fun updateProgress(valueAnimator: ValueAnimator) {
        val animatedValue = valueAnimator.animatedValue as Int

        binding?.quizProgress?.setProgress(animatedValue)
    }

    /**
     * The start values here are replaced by setIntValues in showRightState before each start, so
     * only the duration and listeners carry over.
     */
    private val countdownAnimator = ValueAnimator.ofInt(0, 10).apply {
        duration = 500
        interpolator = LinearInterpolator()
        addUpdateListener(::updateProgress)
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                // Only milestone rounds go on to the congratulations text and the gift animation;
                // other rounds stop after the bar fills.
                if (isMilestone()) {
                    updateResultText(true)
                    scaleAnimator.start()
                }
            }
        })
    }

    private fun updateGiftScale(valueAnimator: ValueAnimator) {
        val animatedValue = valueAnimator.animatedValue as Float

        binding?.let { it.giftImage.scaleX = animatedValue }
        binding?.let { it.giftImage.scaleY = animatedValue }
    }

    /**
     * It is started only from countdownAnimator's end listener, so the gift grows from 0.1 to full
     * size after the progress segment is done.
     */
    private val scaleAnimator = ValueAnimator.ofFloat(0.1f, 1.0f).apply {
        duration = 300
        interpolator = LinearInterpolator()
        addUpdateListener(::updateGiftScale)
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: android.animation.Animator) {
                binding?.giftImage?.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: android.animation.Animator) {
                super.onAnimationEnd(animation)

                if (isFragmentActive() && binding != null) {
                    // Read back from QuizFactory here so that the bonus added in showRightState is
                    // included before the count animates.
                    coins = QuizFactory.readCoinCount
                    binding?.goldCountText?.let { animateNumber(it, coins) }
                }
            }
        })
    }

    /**
     * Receives reward video events. rewarded becomes true only when the user earns the reward, and
     * it is passed as both the second and the third callback argument.
     */
    class RewardAdCallback(
        private val invokeOnFail: Boolean,
        private val fragment: LevelChangeDialogFragment,
        private val rewardLevel: Int,
        private val fragmentActivity: FragmentActivity,
        private val adPlacement: String,
    ) : AdCallback() {
        var rewarded = false

        override fun onUserEarnedReward() {
            super.onUserEarnedReward()

            rewarded = true
        }

        override fun onAdFailed() {
            super.onAdFailed()

            // Both callers of showRewardAd keep putWait false, so a failed reward ad only shows
            // the toast and the dialog stays open.
            if (invokeOnFail) {
                fragment.adCallback?.invoke(rewardLevel, rewarded, rewarded)
            }

            Toast.makeText(BibleApplication.instance, R.string.show_reward_ad_fail, Toast.LENGTH_LONG)
                .show()
        }

        override fun onAdClosed() {
            super.onAdClosed()

            // Preloads the next reward video for the same placement before handing the result
            // back.
            AdManager.loadRewardVideoAd2(fragmentActivity, adPlacement)

            fragment.adCallback?.invoke(rewardLevel, rewarded, rewarded)
        }

        fun isHostActive(): Boolean {
            return fragment.isDialogShowing()
        }
    }

    /**
     * Receives interstitial events after the next-level click. rewarded only records that the ad
     * was shown; it is reported as putWait with adLevel 2, so the wrapper always dismisses.
     */
    class LevelAdCallback(
        private val fragmentActivity: FragmentActivity,
        private val fragment: LevelChangeDialogFragment,
    ) : AdCallback() {
        var rewarded = false

        override fun onAdShowed() {
            super.onAdShowed()

            rewarded = true
        }

        override fun onAdFailed() {
            super.onAdFailed()

            if (fragmentActivity.isActivityActive()) {
                fragment.adCallback?.invoke(2, false, rewarded)
            }
        }

        override fun onAdClosed() {
            super.onAdClosed()

            AdManager.loadInterstitialAd2(fragmentActivity, "WB_Level_Inter")

            if (fragmentActivity.isActivityActive()) {
                fragment.adCallback?.invoke(2, false, rewarded)
            }
        }
    }

    /**
     * Behaves the same as LevelAdCallback, but is created by the retry button in the wrong state.
     */
    class RetryAdCallback(
        private val fragmentActivity: FragmentActivity,
        private val fragment: LevelChangeDialogFragment,
    ) : AdCallback() {
        var rewarded = false

        override fun onAdShowed() {
            super.onAdShowed()

            rewarded = true
        }

        override fun onAdFailed() {
            super.onAdFailed()

            if (fragmentActivity.isActivityActive()) {
                fragment.adCallback?.invoke(2, false, rewarded)
            }
        }

        override fun onAdClosed() {
            super.onAdClosed()

            AdManager.loadInterstitialAd2(fragmentActivity, "WB_Level_Inter")

            if (fragmentActivity.isActivityActive()) {
                fragment.adCallback?.invoke(2, false, rewarded)
            }
        }
    }

    /**
     * Maps levelWin to a position 1..6 within the current block of six. For example, 7 gives 1, 12
     * gives 6, and 0 stays 0.
     */
    private fun getRoundPosition(): Int {
        val levelConsecutive = levelWin % 6

        return if (levelConsecutive == 0 && levelWin > 0) 6 else levelConsecutive
    }

    /**
     * True for positions 2, 4 and 6. For example, 8 and 12 are milestones, but 0 is not, because
     * of the levelWin > 0 check.
     */
    private fun isMilestone(): Boolean {
        return levelWin % 6 in arrayOf(2, 4, 0) && levelWin > 0
    }

    private fun onRightRewardClick(view: View) {
        val bundle = Bundle().apply {
            putInt("level", level)
            putInt("level_win", levelWin)
            putInt("coins", QuizFactory.readCoinCount)
        }
        DataReporter.reportEvent("quiz_right_reward_click", bundle)

        // Shows the reward ad as adLevel 1. If it closes without a reward, the wrapper keeps the
        // dialog open so the user can try again.
        showRewardAd(1, "WB_Level_REW")
    }

    private fun onRightLevelClick(view: View) {
        val bundle = Bundle().apply {
            putInt("level", level)
            putInt("level_win", levelWin)
            putInt("coins", QuizFactory.readCoinCount)
        }
        DataReporter.reportEvent("quiz_right_level_click", bundle)

        val activity = activity
        if (activity != null && activity.isActivityActive()) {
            AdManager.showInterstitialAd2(
                activity,
                "WB_Level_Inter",
                LevelAdCallback(activity, this),
                lifecycle
            )
        } else {
            // Without an active activity, no ad is shown and the result is reported at once. With
            // adLevel 2, the wrapper dismisses the dialog.
            adCallback?.invoke(2, false, false)
        }
    }

    private fun showRightState() {
        if (binding == null) {
            return
        }

        updateResultText(false)

        binding!!.errorBgImage.visibility = View.GONE
        binding!!.contentImage.setImageResource(R.drawable.image_prize_big)
        binding!!.apply {
            // Buttons name the next level. For example, a stored level of 5 after a correct answer
            // gives level 4 here and a label of the level string followed by 5.
            val level = level + 1
            val levelName = getString(R.string.level) + level
            button2Text.text = levelName
            button1Text.text = levelName
            adReward1Text.visibility = View.VISIBLE
            adReward2Image.visibility = View.VISIBLE
            adReward3Text.visibility = View.VISIBLE
            quitText.visibility = View.INVISIBLE
            // The bar spans six segments of 10, one per round position in the block.
            quizProgress.max = 60
            quizProgress.progress = 0
        }

        // Update gold coin
        var adGainCoin = 0
        // The bonus is taken only on milestone positions; any other position adds 0 coins.
        when (getRoundPosition()) {
            2 -> adGainCoin = QuizFactory.consecutiveReward2
            4 -> adGainCoin = QuizFactory.consecutiveReward4
            6 -> adGainCoin = QuizFactory.consecutiveReward6
        }
        QuizFactory.addCoins(adGainCoin)

        // Animates just the segment for the current position. For example, levelWin 8 gives
        // position 2 and runs from 10 to 20.
        countdownAnimator.setIntValues(
            (getRoundPosition() - 1) * 10,
            getRoundPosition() * 10
        )
        countdownAnimator.start()

        // The reward video and the interstitial are preloaded before the click listeners are set,
        // so that the buttons can show them.
        if (activity != null) {
            AdManager.loadRewardVideoAd2(binding!!.root.context, "WB_Level_REW")
        }

        binding!!.button1Layout.setGlobalDebouncedClickListener(::onRightRewardClick)
        if (activity != null) {
            AdManager.loadInterstitialAd2(
                binding!!.root.context,
                "WB_Level_Inter"
            )
        }
        binding!!.button2Text.setGlobalDebouncedClickListener(::onRightLevelClick)
    }

    /**
     * Returns the text with the first occurrence of number marked in red and bold.
     */
    private fun highlightNumber(text: String, number: String): SpannableStringBuilder {
        val spannable = SpannableStringBuilder()
        spannable.append(text)

        val colorSpan = ForegroundColorSpan(Color.RED)
        val boldSpan = StyleSpan(Typeface.BOLD)

        // indexOf finds only the first occurrence and returns -1 when the number is absent. Spans
        // are applied only when startIndex is not negative; otherwise the plain text is returned.
        val startIndex = text.indexOf(number)
        val endIndex = startIndex + number.length

        if (startIndex >= 0 && startIndex < endIndex) {
            spannable.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(boldSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannable
    }

    /**
     * true gives the milestone congratulations with the level number and hides the prize image;
     * false gives the correct-count text and shows the image.
     */
    private fun updateResultText(recursive: Boolean) {
        if (recursive) {
            binding?.apply {
                titleText.setText(R.string.congratulations)
                var number = this@LevelChangeDialogFragment.level.toString()
                var text = getString(R.string.you_advanced, number)
                val secondTitle = highlightNumber(text, number)
                secondTitleText.text = secondTitle
                contentImage.visibility = View.INVISIBLE
            }
        } else {
            binding?.apply {
                titleText.setText(R.string.well_done)
                val number = correctCount.toString()
                val text = getString(R.string.you_got_question, number)
                val titleBig = highlightNumber(text, number)
                secondTitleText.text = titleBig
                contentImage.visibility = View.VISIBLE
            }
        }
    }

    private fun onRetryClick(view: View) {
        val bundle = Bundle().apply {
            putInt("level", level)
            putInt("level_win", levelWin)
            putInt("coins", QuizFactory.readCoinCount)
        }
        DataReporter.reportEvent("quiz_wrong_retry_click", bundle)

        val activity = activity
        if (activity != null && activity.isActivityActive()) {
            // When PremiumManager intercepts, no ad is shown and adCallback is not invoked from
            // here.
            if (PremiumManager.interceptForPremium(activity)) {
                return
            } else {
                AdManager.showInterstitialAd2(
                    activity,
                    "WB_Level_Inter",
                    RetryAdCallback(activity, this),
                    lifecycle
                )
            }
        } else {
            // Without an active activity, the result is reported at once as adLevel 2, which
            // dismisses the dialog.
            adCallback?.invoke(2, false, false)
        }

    }

    private fun onSkipClick(view: View) {
        // The ad is requested before the analytics event is reported; the bundle's coin count is
        // read after that request.
        showRewardAd(1, "WB_Skip_REW")

        val bundle = Bundle().apply {
            putInt("level", level)
            putInt("level_win", levelWin)
            putInt("coins", QuizFactory.readCoinCount)
        }
        DataReporter.reportEvent("quiz_wrong_skip_click", bundle)
    }

    private fun showWrongState() {
        if (binding == null) {
            return
        }

        // -1 means the special one-more-question case, which shows its text in the big title and
        // clears both normal titles.
        if (correctCount != -1) {
            binding!!.titleText.setText(R.string.keep_up_the_good)
            val number = correctCount.toString()
            val text = getString(R.string.you_answer_correctly, number)
            val boldText = highlightNumber(text, number)
            binding!!.secondTitleText.text = boldText
        } else {
            val number = "1"
            val text = getString(R.string.only_more_question, number)
            val boldText = highlightNumber(text, number)
            binding!!.secondTitleText.text = ""
            binding!!.titleText.text = ""
            binding!!.titleBigText.text = boldText
        }

        binding!!.apply {
            errorBgImage.visibility = View.VISIBLE
            contentImage.setImageResource(R.drawable.image_prize_gray)
            button2Text.setText(R.string.try_again)

            button1Text.setText(R.string.skip_the_question)
            adReward1Text.visibility = View.GONE
            adReward2Image.visibility = View.GONE
            adReward3Text.visibility = View.GONE
            quitText.visibility = View.VISIBLE
            // In this state, the progress is set directly to the round position out of 6 rather
            // than animated in tens.
            quizProgress.max = 6
            quizProgress.progress = getRoundPosition()

            // Stops any segment fill, so the milestone chain into scaleAnimator cannot start in
            // this state.
            countdownAnimator.cancel()

            if (activity != null) {
                AdManager.loadRewardVideoAd2(
                    binding!!.root.context,
                    "WB_Skip_REW"
                )
            }

            binding!!.button1Layout.setGlobalDebouncedClickListener(::onSkipClick)
            if (activity != null) {
                AdManager.loadInterstitialAd2(
                    binding!!.root.context,
                    "WB_Level_Inter"
                )
            }
            binding!!.button2Text.setGlobalDebouncedClickListener(::onRetryClick)
        }
    }

    private fun onQuitClick(view: View) {
        val context = view.context
        // Opens the main screen from the view's context; the event name below depends on which
        // state was shown.
        MainActivity.launch(context)

        val eventName = if (isRight) {
            "quiz_right_quit_click"
        } else {
            "quiz_wrong_quit_click"
        }

        val bundle = Bundle().apply {
            putInt("level", level)
            putInt("level_win", levelWin)
            putInt("coins", QuizFactory.readCoinCount)
        }
        DataReporter.reportEvent(eventName, bundle)
    }

    /**
     * Shows a reward video for the placement. If there is no active activity, it reports adLevel
     * with no reward at once instead.
     */
    private fun showRewardAd(
        adLevel: Int,
        adPlacement: String,
        putWait: Boolean = false,
    ) {
        val activity = activity
        if (activity != null && activity.isActivityActive()) {
            AdManager.showRewardVideoAd2(
                activity,
                adPlacement,
                RewardAdCallback(
                    invokeOnFail = putWait,
                    fragment = this,
                    rewardLevel = adLevel,
                    fragmentActivity = activity,
                    adPlacement = adPlacement,
                ),
                lifecycle
            )
        } else {
            // For adLevel 1 with adRewarded false, the wrapper does not dismiss, so the dialog
            // stays visible.
            adCallback?.invoke(adLevel, false, false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Both animators' listeners touch binding and the coin counter, so they are stopped here.
        // Any ValueAnimator kept in goldCountText's tag is cancelled too.
        countdownAnimator.cancel()
        scaleAnimator.cancel()

        val originalAnimator = (binding?.goldCountText?.tag as? ValueAnimator)
        originalAnimator?.cancel()
        binding?.goldCountText?.tag = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog recreated by the system has lost its callback and state, so it is closed.
        if (savedInstanceState != null && adCallback == null) {
            dismissSafely()
            return
        }

        // These texts are filled before the state is chosen, because both states use the level,
        // coin and gift labels.
        binding?.apply {
            levelText.text = getString(R.string.level_no, level)

            goldCountText.text = coins.toString()

            // Labels the three gifts of the current block of six. For example, levelWin 8 gives
            // (7/6)*6 = 6, so 8, 10 and 12; levelWin 6 gives 0, so 2, 4 and 6.
            val smallGiftLevel =
                getString(R.string.lv_no, ((levelWin - 1) / 6 * 6) + 2)
            giftSmallLevelText.text = smallGiftLevel

            val middleGiftLevel =
                getString(R.string.lv_no, ((levelWin - 1) / 6 * 6) + 4)
            giftMiddleLevelText.text = middleGiftLevel

            val bigGiftLevel =
                getString(R.string.lv_no, ((levelWin - 1) / 6 * 6) + 6)
            giftBigLevelText.text = bigGiftLevel

            // Cleared here because only the wrong state's -1 case fills the big title.
            titleBigText.text = ""

            quitText.setGlobalDebouncedClickListener(::onQuitClick)
        }

        // Both states report their show event first, then set the texts, ads and listeners.
        if (isRight) {
            DataReporter.reportEvent("quiz_right_show")
            showRightState()
        } else {
            DataReporter.reportEvent("quiz_wrong_show")
            showWrongState()
        }
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            correct: Boolean,
            answerCorrectCount: Int,
            levelWin: Int,
            adCallback: (adLevel: Int, adRewarded: Boolean, putWait: Boolean) -> Unit,
        ) {
            // Any exception thrown while building or showing the dialog is caught by runCatching
            // and dropped.
            runCatching {
                // 如果 fragmentManager 状态已保存，直接返回
                if (fragmentManager.isStateSaved) {
                    return@runCatching
                }

                val fragment = LevelChangeDialogFragment().apply {
                    // The level comes from QuizFactory at call time; correct answers use it minus
                    // one, wrong answers use it as is.
                    val currentLevel = QuizFactory.readCurrentLevel
                    if (correct) {
                        level = currentLevel - 1
                    } else {
                        level = currentLevel
                    }
                    isRight = correct
                    correctCount = answerCorrectCount
                    coins = QuizFactory.readCoinCount
                    // Dismisses for every result except an unrewarded adLevel 1. For example, (1,
                    // false, false) keeps the dialog open, while (2, false, true) closes it; the
                    // caller is always notified.
                    this.adCallback = { adLevel, adRewarded, putWait ->
                        if (1 != adLevel || adRewarded) {
                            dismissSafely()
                        }
                        adCallback(adLevel, adRewarded, putWait)
                    }
                    this.levelWin = levelWin
                    // The dialog cannot be closed by back or outside touch; it leaves only through
                    // the ad callbacks, or closes itself when recreated without them.
                    isCancelable = false
                }

                logDebug({
                    "levelConsecutive = $levelWin"
                })

                // Shown under a fixed tag; nothing here checks whether a dialog with that tag is
                // already present.
                fragment.show(fragmentManager, "LevelChangeDialogFragment")
            }
        }
    }
}
