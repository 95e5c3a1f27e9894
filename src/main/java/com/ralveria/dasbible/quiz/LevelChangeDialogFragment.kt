/*
 * Shows the full-screen quiz dialog that follows each answer, with one layout for a correct answer
 * and one for a wrong one, built by show() from the caller's counts and QuizFactory state.
 * onViewCreated fills the shared labels and then calls rightView or wrongView, which set text,
 * progress, ads and button handlers. On a correct answer, rightView adds any streak coins and
 * starts progressAnimator. When it ends on a gift level, that animator starts scaleAnimator, which
 * then animates the gold label to the new coin total. Every button ends in callback with a type: 1
 * for a reward ad, 2 to continue, 3 to quit.
 */
package com.ralveria.dasbible.quiz

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Color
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
import androidx.fragment.app.FragmentManager
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import com.ralveria.dasbible.ad.AdManager
import com.ralveria.dasbible.ad.AdShowListener
import com.ralveria.dasbible.base.BaseDialogFragment
import com.ralveria.dasbible.base.DataReporter
import com.ralveria.dasbible.databinding.FragmentQuizLevelChangeBinding
import com.ralveria.dasbible.util.alive
import com.ralveria.dasbible.util.aniTextNum
import com.ralveria.dasbible.util.logDebug
import com.ralveria.dasbible.util.singleClick

class LevelChangeDialogFragment :
    BaseDialogFragment<FragmentQuizLevelChangeBinding>(R.style.FullDialogFragment) {

    // 回答的是否正确
    private var answerRight = false

    // 按钮点击回调（类型，是否获得奖励）
    var callback: ((type: Int, allow: Boolean) -> Unit)? = null

    // 连续当前通关级别
    private var levelConsecutive = 0

    /**
     * Level number shown in the title; show() sets it from QuizFactory.level, one lower when the
     * answer was right.
     */
    private var level = 1

    /**
     * Count substituted into the subtitle; in wrongView the value -1 selects the single big title
     * instead.
     */
    private var questionCount = 1

    /**
     * Coin total first shown in the gold label; it is replaced by QuizFactory.coinCnt once the
     * gift scale animation ends.
     */
    private var goldCount = 300

    /**
     * Fills the progress bar in rightView, where the bar's max is 60, so one streak step is 10
     * units and rightView replaces these 0..10 values with the step's own range.
     */
    private val progressAnimator = ValueAnimator.ofInt(0, 10).apply {
        this.interpolator = LinearInterpolator()
        this.duration = 500
        this.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            viewBinding?.quizCountProgress?.setProgress(value)
        }

        // scaleAnimator is read only when this animation ends, after both properties exist, so it
        // can be declared below this one.
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // giftLevelUp is true exactly when progressValue is 2, 4 or 6, the same cases in
                // which rightView adds coins, so the gift and the coin update go together.
                if (giftLevelUp()) {
                    rightContentView(true)
                    scaleAnimator.start()
                }
            }
        })
    }

    /**
     * Grows the gift image from a tenth of its size to full size after a gift level is reached.
     */
    private val scaleAnimator = ValueAnimator.ofFloat(0.1f, 1f).apply {
        this.interpolator = LinearInterpolator()
        this.duration = 300
        this.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            viewBinding?.ivGiftImage?.scaleX = value
            viewBinding?.ivGiftImage?.scaleY = value
        }

        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The animation can end after the fragment is gone, so views are only touched
                // while it is still alive.
                if (!this@LevelChangeDialogFragment.alive()) {
                    return
                }
                viewBinding?.let { binding ->
                    goldCount = QuizFactory.coinCnt
                    binding.tvGoldCount.aniTextNum(goldCount)
                }
            }

            override fun onAnimationStart(animation: Animator) {
                // Makes the gift image visible only as it starts scaling, so it never shows at
                // full size before the animation.
                viewBinding?.ivGiftImage?.visibility = View.VISIBLE
            }
        })
    }

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentQuizLevelChangeBinding =
        FragmentQuizLevelChangeBinding::inflate

    /**
     * Stops both animators and any ValueAnimator stored in the gold label's tag, so none of them
     * keep updating views after the dialog is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressAnimator?.cancel()
        scaleAnimator?.cancel()
        viewBinding?.tvGoldCount?.getTag()?.let {
            (it as? ValueAnimator)?.cancel()
            viewBinding?.tvGoldCount?.setTag(null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog recreated by the system has lost its callback and state, so it is closed.
        if (savedInstanceState != null && callback == null) {
            safeDismiss()
            return
        }
        viewBinding?.run {
            tvLevel.text = getString(R.string.level_no, level)
            tvGoldCount.text = goldCount.toString()
            // Rounds the streak down to the start of its block of six, e.g. streak 8 gives (7/6)*6
            // = 6, so the gifts read Lv 8, 10, 12; streaks 0 to 6 give 0, so they read Lv 2, 4, 6.
            val levelIndex = (levelConsecutive - 1) / 6 * 6
            tvGiftSmallLevel.text = getString(R.string.lv_no, levelIndex + 2)
            tvGiftMiddleLevel.text = getString(R.string.lv_no, levelIndex + 4)
            tvGiftBigLevel.text = getString(R.string.lv_no, levelIndex + 6)
            tvTitleBig.text = ""
            tvQuit.singleClick {
                // 3：退出
                callback?.invoke(3, false)
                val name =
                    if (answerRight) "quiz_right_quit_click" else "quiz_wrong_quit_click"
                DataReporter.report(name, Bundle().apply {
                    putInt("level", level)
                    putInt("level_win", levelConsecutive)
                    putInt("coins", QuizFactory.coinCnt)
                })
            }
        }
        if (answerRight) {
            DataReporter.report("quiz_right_show")
            rightView()
        } else {
            DataReporter.report("quiz_wrong_show")
            wrongView()
        }
    }

    /**
     * Wrong-answer layout: gray prize, the retry button, a reward-ad skip button and a visible
     * quit link. The bar shows the streak directly on a max of 6 and is not animated.
     */
    private fun wrongView() {
        viewBinding?.run {
            // -1 shows only the big title with a fixed "1"; any other count fills the normal title
            // and subtitle.
            if (questionCount != -1) {
                tvTitle.setText(R.string.keep_up_the_good)
                val correctQuesCount = "$questionCount"
                val text = getString(R.string.you_answer_correctly, correctQuesCount)
                tvSecondTitle.text = readColorSpan(text, correctQuesCount)
            } else {
                val text = getString(R.string.only_more_question, "1")
                val span = readColorSpan(text, "1")
                tvSecondTitle.text = ""
                tvTitle.text = ""
                tvTitleBig.text = span
            }
            ivBgError.visibility = View.VISIBLE
            ivContentImage.setImageResource(R.drawable.image_prize_gray)
            tvBtn2.setText(R.string.try_again)
            tvBtn1Content.setText(R.string.skip_the_question)
            tvAdReward1.visibility = View.GONE
            tvAdReward2.visibility = View.GONE
            tvAdReward3.visibility = View.GONE
            tvQuit.visibility = View.VISIBLE
            quizCountProgress.setMax(6)
            quizCountProgress.setProgress(progressValue())
            // Cancels any animation that is still running so it cannot overwrite the static
            // progress set just above.
            progressAnimator.cancel()
            if (activity != null) {
                // Loads the skip ad ahead of time so it is ready when the skip button is pressed.
                AdManager.loadRewardVideoAd(root.context, "WB_Skip_REW")
            }
            llcBtn1.singleClick {
                // 1：看激励广告跳过
                showRewardAndCallBack(1, "WB_Skip_REW")
                DataReporter.report("quiz_wrong_skip_click", Bundle().apply {
                    putInt("level", level)
                    putInt("level_win", levelConsecutive)
                    putInt("coins", QuizFactory.coinCnt)
                })
            }
            if (activity != null) {
                AdManager.loadInterstitialAd(root.context, "WB_Level_Inter")
            }
            // Retry shows an interstitial first when possible and continues with type 2 when it
            // closes or fails to show. With no live activity it continues at once.
            tvBtn2.singleClick {
                DataReporter.report("quiz_wrong_retry_click", Bundle().apply {
                    putInt("level", level)
                    putInt("level_win", levelConsecutive)
                    putInt("coins", QuizFactory.coinCnt)
                })
                val ac = activity
                if (ac == null || !ac.alive()) {
                    // 2：继续
                    callback?.invoke(2, false)
                } else {
                    AdManager.showInterstitialAd(ac, "WB_Level_Inter", object : AdShowListener() {
                        override fun onClose() {
                            super.onClose()
                            // Loads the next interstitial for later retries before handing control
                            // back.
                            AdManager.loadInterstitialAd(ac, "WB_Level_Inter")
                            if (ac.alive()) {
                                callback?.invoke(2, false)
                            }
                        }

                        override fun onShowFail() {
                            super.onShowFail()
                            if (ac.alive()) {
                                callback?.invoke(2, false)
                            }
                        }
                    }, lifecycle)
                }
            }
        }
    }

    /**
     * True on every second and fourth step of each block of six and on every full block, e.g.
     * streak 8 (8%6=2) or 12, but not 0 or 3.
     */
    private fun giftLevelUp(): Boolean = (levelConsecutive % 6) in arrayOf(2, 4) || (levelConsecutive > 0 && levelConsecutive % 6 == 0)

    /**
     * Maps the streak onto 1..6 within its block, with full blocks shown as 6 instead of 0, e.g. 7
     * gives 1 and 12 gives 6; a streak of 0 stays 0.
     */
    private fun progressValue(): Int {
        val progress = levelConsecutive % 6
        return if (progress == 0 && levelConsecutive > 0) 6 else progress
    }

    /**
     * Correct-answer layout: big prize, level-up buttons and ad reward badges, with the quit link
     * hidden but still taking up space. The bar is animated on a max of 60.
     */
    private fun rightView() {
        viewBinding?.run {
            rightContentView(false)
            ivBgError.visibility = View.GONE
            ivContentImage.setImageResource(R.drawable.image_prize_big)
            // Both buttons name the next level, one above the level shown in the title.
            val btn2Str = getString(R.string.level) + (level + 1)
            tvBtn2.text = btn2Str
            tvBtn1Content.text = btn2Str
            tvAdReward1.visibility = View.VISIBLE
            tvAdReward2.visibility = View.VISIBLE
            tvAdReward3.visibility = View.VISIBLE
            tvQuit.visibility = View.INVISIBLE
            quizCountProgress.setMax(60)
            quizCountProgress.progress = 0
            // 动画效果
            val progressValue = progressValue()
            // Only steps 2, 4 and 6 of the block pay a streak reward; the coins are added at once,
            // before any animation or ad.
            val coins = when (progressValue) {
                2 -> QuizFactory.levelConsecutiveReward2
                4 -> QuizFactory.levelConsecutiveReward4
                6 -> QuizFactory.levelConsecutiveReward6
                else -> 0
            }
            QuizFactory.addCoins(coins)
            // Animates across the current step's tenth-slices, e.g. step 4 runs from 30 to 40 of
            // 60.
            val from = (progressValue - 1) * 10
            val to = progressValue * 10
            progressAnimator.setIntValues(from, to)
            progressAnimator.start()
            if (activity != null) {
                AdManager.loadRewardVideoAd(root.context, "WB_Level_REW")
            }
            llcBtn1.singleClick {
                DataReporter.report("quiz_right_reward_click", Bundle().apply {
                    putInt("level", level)
                    putInt("level_win", levelConsecutive)
                    putInt("coins", QuizFactory.coinCnt)
                })
                // 1：看激励广告领取奖励
                showRewardAndCallBack(1, "WB_Level_REW")
            }
            if (activity != null) {
                AdManager.loadInterstitialAd(root.context, "WB_Level_Inter")
            }
            // Same continue flow as the retry button: an interstitial when possible, then type 2.
            tvBtn2.singleClick {
                DataReporter.report("quiz_right_level_click", Bundle().apply {
                    putInt("level", level)
                    putInt("level_win", levelConsecutive)
                    putInt("coins", QuizFactory.coinCnt)
                })
                val ac = activity
                if (ac == null || !ac.alive()) {
                    // 2：继续
                    callback?.invoke(2, false)
                } else {
                    AdManager.showInterstitialAd(ac, "WB_Level_Inter", object : AdShowListener() {
                        override fun onClose() {
                            super.onClose()
                            AdManager.loadInterstitialAd(ac, "WB_Level_Inter")
                            if (ac.alive()) {
                                callback?.invoke(2, false)
                            }
                        }

                        override fun onShowFail() {
                            super.onShowFail()
                            if (ac.alive()) {
                                callback?.invoke(2, false)
                            }
                        }
                    }, lifecycle)
                }
            }
        }

    }

    /**
     * Swaps the text between the plain "well done" message and the level-up message. On level-up
     * the prize image is hidden so the scaling gift image takes its place.
     */
    private fun rightContentView(levelUp: Boolean) {
        viewBinding?.run {
            if (levelUp) {
                tvTitle.setText(R.string.congratulations)
                val levelStr = level.toString()
                val advancedStr = getString(R.string.you_advanced, levelStr)
                tvSecondTitle.text = readColorSpan(advancedStr, levelStr)
                ivContentImage.visibility = View.INVISIBLE
            } else {
                tvTitle.setText(R.string.well_done)
                val questionCount = "$questionCount"
                val text = getString(R.string.you_got_question, questionCount)
                val span = readColorSpan(text, questionCount)
                tvSecondTitle.text = span
                ivContentImage.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Makes the keyword red and bold where it first appears in the text. A keyword found at index
     * 0, or not found (index -1), is left plain because start must be at least 1.
     */
    private fun readColorSpan(text: String, keyWord:String): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder()
        spannableString.append(text)
        val colorSpan = ForegroundColorSpan(Color.RED)
        val boldSpan = StyleSpan(android.graphics.Typeface.BOLD)
        val start = text.indexOf(keyWord)
        val end = start + keyWord.length
        if (start >= 1 && start < end) {
            spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }

    // 显示激励广告，关闭后回调 index 与是否获得奖励
    private fun showRewardAndCallBack(index: Int, id: String, canExit: Boolean = false) {
        // With no live activity the ad is skipped and the callback reports no reward.
        val ac = activity
        if (ac == null || !ac.alive()) {
            callback?.invoke(index, false)
        } else {
            AdManager.showRewardVideoAd(ac, id, object : AdShowListener() {
                // Set when the ad grants its reward and passed to the callback on close, so
                // closing early reports false.
                var reward = false
                override fun onClose() {
                    super.onClose()
                    // Loads the same ad unit again for the next press before reporting the result.
                    AdManager.loadRewardVideoAd(ac, id)
                    callback?.invoke(index, reward)
                }

                override fun onReward() {
                    super.onReward()
                    this.reward = true
                }

                // Reports to the callback only when canExit is true; with the default false, the
                // dialog stays open and only the toast is shown.
                override fun onShowFail() {
                    super.onShowFail()
                    if (canExit) {
                        callback?.invoke(index, reward)
                    }
                    Toast.makeText(BibleApplication.app, R.string.show_reward_ad_fail, Toast.LENGTH_LONG).show()
                }

                // Lets the ad manager ask whether the ad should still be shown, answered by
                // isCurrentShowing().
                override fun yetNeedShow(): Boolean {
                    return isCurrentShowing()
                }
            }, lifecycle)
        }
    }

    /**
     * Builds, fills and shows the dialog; the fields are set before show() so they are in place
     * when onViewCreated runs.
     */
    companion object {

        /**
         * Any exception during creation or show is swallowed by runCatching, so the dialog then
         * does not appear.
         */
        fun show(fragmentManager: FragmentManager, answerRight: Boolean, questionCount: Int, levelConsecutive: Int, adCallback: (type: Int, allow: Boolean) -> Unit) {
            runCatching {
                // A FragmentManager that has saved its state throws if asked to show a dialog, so
                // the call is skipped.
                if (fragmentManager.isStateSaved) {
                    return
                }
                LevelChangeDialogFragment().apply {
                    this.level = if (answerRight) QuizFactory.level - 1 else QuizFactory.level
                    this.answerRight = answerRight
                    this.questionCount = questionCount
                    this.goldCount = QuizFactory.coinCnt
                    // Wraps the caller's callback so the dialog closes first, except after a
                    // reward ad that gave no reward, which leaves it open to try again.
                    this.callback = { type, allow ->
                        // 看广告未获得奖励时保留弹窗
                        if (1 != type || allow) {
                            safeDismiss()
                        }
                        adCallback(type, allow)
                    }
                    this.levelConsecutive = levelConsecutive
                    // The dialog cannot be closed with back or an outside tap, so it closes only
                    // through a button callback.
                    this.isCancelable = false
                    logDebug({ "levelConsecutive = $levelConsecutive" })
                    show(fragmentManager, "LevelChangeDialogFragment")
                }
            }
        }
    }
}
