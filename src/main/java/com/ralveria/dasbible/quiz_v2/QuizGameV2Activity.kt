/*
 * Runs one level of a three-question timed quiz screen. Questions arrive through handleQuizIntent,
 * which stores them in the quizzes array, shows them with bindQuiz and can submit a preset answer.
 * bindQuiz starts a countdown ValueAnimator, and the lifecycle callbacks and the rewarded-ad flow
 * pause and resume it. An answer tap goes through checkAnswer, which branches to the correct or
 * wrong handler, logs the result and hands off to the shared ud functions. Coins, free hints and
 * extra-time uses all live in GameState, and updateBalanceViews re-syncs the cost and count badges
 * after each change.
 */
package com.ralveria.dasbible.quiz_v2

import a2.AnimatorEndListener
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.util2.cancelAnimator
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.BaseActivity
import fd.ProgressListener
import ih.CounterAnimator
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import qd.BalanceObserver
import qd.GameState
import qd.LevelReward
import qd.QuizItem
import qd.QuizView
import qd.RewardCallback
import tb.AdManager
import te.Effect
import ub.Analytics
import ud.ClickStep
import ud.QuizPages
import ud.Step
import ud.advanceQuiz
import ud.finishLevel
import ud.loadResumeData
import ud.loadStrongPage
import ud.showAnswerResult
import ud.showWrongFeedback
import ud.submitQuizAnswer
import xd.bindClick
import xd.runEffects
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import yb.QuizBinding

@SuppressLint("SetTextI18n")
class QuizGameV2Activity : BaseActivity<QuizBinding>(), View.OnClickListener, QuizView {

    /**
     * Holds one slot per question in the level; slots stay null until an intent fills them, and
     * every reader uses getOrNull so that an empty slot makes the action do nothing.
     */
    val quizzes = arrayOfNulls<QuizItem>(3)
    /**
     * Position within quizzes. handleQuizIntent only moves it to an in-range value, and the level
     * number shown on screen is this value plus 1.
     */
    var currentIndex = 0
    /**
     * Goes up once per correct answer and is never reset in this class.
     */
    var correctCount = 0
    lateinit var tvAnswers: Array<TextView>
    /**
     * The countdown for the current question. It is set to null after an answer, so later pause
     * and resume calls become no-ops until the next startTimer.
     */
    var timerAnimator: ValueAnimator? = null
    /**
     * Makes sure the first-show analytics and loadResumeData run only on the first onResume, not
     * on every return to the screen.
     */
    var hasShown = false
    val strongPageEnabled by lazy(Step(this, 0))
    var extraCounter = 0

    companion object {
        const val START_LEVEL: Int = 0

        @JvmStatic
        fun showCurrentQuiz(activity: QuizGameV2Activity) {
            activity.quizzes.getOrNull(activity.currentIndex)?.let { activity.bindQuiz(it) }
        }
    }

    override fun getPageSpec(): (LayoutInflater) -> QuizBinding = QuizPages.QUIZ_PAGE

    override fun resumeTimer() {
        timerAnimator?.resume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The answer views are gathered into a fixed array whose order, A then B then C, matches
        // answer indices 0 to 2 in checkAnswer, eliminateWrongAnswer and the hint check. Every
        // later method that touches tvAnswers depends on this line running first.
        tvAnswers = arrayOf<TextView>(binding.tvAnswerA, binding.tvAnswerB, binding.tvAnswerC)

        binding.ivBack.bindClick(ClickStep(this, 3))
        tvAnswers.forEach {
            it.bindClick(ClickStep(this, 4))
        }
        binding.llTip.bindClick(ClickStep(this, 5))
        binding.ivHint.bindClick(ClickStep(this, 6))
        binding.ivExtraTime.bindClick(ClickStep(this, 7))
        binding.ivReward.bindClick(ClickStep(this, 0))
        binding.tvTipConfirm.bindClick(ClickStep(this, 1))

        binding.ltCorrect.x.u.addListener(ProgressListener(binding, 3))
        GameState.observe(BalanceObserver(this, 3))
        if (isStrongPageEnabled()) {
            CoroutineScope(Dispatchers.IO).launch { loadStrongPage() }
        }
        // Both ads are loaded up front so that they are ready when the skip or level-end scenes
        // ask for them.
        AdManager.preloadRewarded(this, "WB_Skip_REW")  //加载跳过场景广告
        AdManager.preloadInterstitial(this, "WB_Level_Inter")  //加载关卡插屏广告
        WeakReference(this)
    }

    override fun onResume() {
        super.onResume()
        if (!hasShown) {                  //是否展示过
            hasShown = true
            Analytics.logEvent(null, "quiz_main_show")
            if (isStrongPageEnabled()) {
                Analytics.logEvent(null, "quiz_strong_page_show")
            }
            // Only the first resume loads saved progress, because hasShown was set just above.
            lifecycleScope.launch { loadResumeData() }
        }
        // The coin count is refreshed on every resume because GameState may have changed while the
        // screen was hidden.
        binding.tvCoin.text = GameState.coins.toString()
        if (binding.clTip.visibility != View.VISIBLE) {  //提示未展示时恢复计时
            timerAnimator?.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        timerAnimator?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The countdown and any counter animation kept in the coin view's tag are cancelled, so
        // that neither one updates views after the activity is destroyed.
        timerAnimator?.let { it.cancelAnimator() }
        timerAnimator = null
        val previousAnimator = binding.tvCoin.tag as? ValueAnimator
        previousAnimator?.let { it.cancelAnimator() }
        binding.tvCoin.tag = null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleQuizIntent(intent)        //处理问答意图
    }

    fun handleQuizIntent(intent: Intent): Boolean {
        // Reads a question delivered by intent. A preset answer text, if given, overrides the
        // index extra: it is looked up by text, and if it is not found the index becomes -1 and
        // nothing is submitted. For example, with answers ["x","y","z"] and user answer "y", index
        // 1 is submitted.
        val quiz = intent.getSerializableExtra("quiz_nc_bean") as? QuizItem
        if (quiz != null) {
            var answerIndex = intent.getIntExtra("quiz_nc_answer_index", -1)
            val userAnswer = intent.getStringExtra("quiz_nc_user_answer")
            val quizNoOfLevel = intent.getIntExtra("QUIZ_NC_QUIZ_NO_OF_LEVEL", -1)
            // An out-of-range or missing question number keeps the current index, and the question
            // is then stored in that current slot.
            if (quizNoOfLevel >= 0 && quizNoOfLevel < quizzes.size) {
                currentIndex = quizNoOfLevel
            }
            if (currentIndex >= 0 && currentIndex < quizzes.size) {
                quizzes[currentIndex] = quiz
            }
            bindQuiz(quiz)
            val answers = quiz.answers()
            if (!userAnswer.isNullOrEmpty()) {
                answerIndex = answers.indexOf(userAnswer)
            }
            if (answerIndex >= 0 && answerIndex < answers.size) {
                // Returns true only when an answer was actually submitted. Otherwise the question
                // is shown and waits for a tap.
                MainScope().launch { submitQuizAnswer(answerIndex) }
                return true
            }
        }
        return false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.tv_answer_a -> checkAnswer(0)
            R.id.tv_answer_b -> checkAnswer(1)
            R.id.tv_answer_c -> checkAnswer(2)
            R.id.ll_tip -> {
                Analytics.logEvent(null, "quiz_main_tip_click")
                if (isStrongPageEnabled()) {
                    Analytics.logStrongEvent(6, "quiz_strong_page_item_click", null, null, "CorrectAnswer")
                }
                // This rewarded ad pauses the countdown before it is shown, through
                // showRewardedAd.
                showRewardedAd("WB_TryAgain_REW", Step(this, 3))
            }
            R.id.tv_tip_confirm -> {
                // Hiding the tip panel resumes the countdown. onResume also keeps the timer paused
                // while this panel is visible.
                binding.clTip.visibility = View.GONE
                timerAnimator?.resume()
            }
            R.id.iv_hint -> {
                val quiz = quizzes.getOrNull(currentIndex)
                val wrongIndices = quiz?.answers()
                // Looks, from the last answer to the first, for an answer that is visible, fully
                // opaque and whose text is not the correct answer. This is the same test
                // eliminateWrongAnswer uses, so the toast appears exactly when no answer is left
                // to remove.
                val correctAnswer = if (quiz == null || wrongIndices == null) null else tvAnswers.indices.reversed().firstOrNull { tvAnswers.get(it).visibility == View.VISIBLE && tvAnswers.get(it).alpha >= 1.0f && wrongIndices.getOrNull(it) != quiz.correctAnswer }
                if (correctAnswer == null) {
                    Toast.makeText(this, R.string.toast_hint_no_wrong_answer, Toast.LENGTH_LONG).show()
                    return
                }
                Analytics.logEvent(null, "quiz_main_remove_wrong")
                if (isStrongPageEnabled()) {
                    Analytics.logStrongEvent(6, "quiz_strong_page_item_click", null, null, "Eliminate")
                }
                // The order of payment is free hints first, then coins, then a rewarded ad. When
                // the last free hint is used, the count badge is swapped for the cost badge.
                if (GameState.hintCount > 0) {
                    eliminateWrongAnswer()
                    val remainingHint = GameState.useHint()
                    if (remainingHint > 0) {
                        binding.tvHintCnt.text = remainingHint.toString()
                    } else {
                        binding.tvHintCnt.visibility = View.GONE
                        binding.clHintCost.visibility = View.VISIBLE
                    }
                    return
                }
                if (GameState.coins >= GameState.eliminateCost) {
                    eliminateWrongAnswer()
                    GameState.spendCoins(GameState.eliminateCost)
                    updateBalanceViews()
                } else {
                    showRewardedAd("WB_Quiz_Wipe_REW", Step(this, 1))
                }
            }
            R.id.iv_extra_time -> {
                // Uses the same fallback order as the hint: free uses, then coins, then a rewarded
                // ad. The strong-page event below is logged in every branch, including the ad
                // branch.
                if (GameState.extraTimeCount > 0) {
                    Analytics.logEvent(null, "quiz_main_extra_time")
                    addExtraTime()
                    GameState.extraTimeCount -= 1
                    val remainingExtraTime = GameState.extraTimeCount
                    if (remainingExtraTime > 0) {
                        binding.tvExtraTimeCnt.text = remainingExtraTime.toString()
                    } else {
                        binding.tvExtraTimeCnt.visibility = View.GONE
                        binding.clExtraTimeCost.visibility = View.VISIBLE
                    }
                } else if (GameState.coins >= GameState.extraTimeCost) {
                    Analytics.logEvent(null, "quiz_main_extra_time")
                    addExtraTime()
                    GameState.spendCoins(GameState.extraTimeCost)
                    updateBalanceViews()     //更新用户余额
                } else {
                    showRewardedAd("WB_Quiz_Timer_REW", Step(this, 2))
                }
                if (isStrongPageEnabled()) {
                    Analytics.logStrongEvent(6, "quiz_strong_page_item_click", null, null, "AddTime")
                }
            }
            R.id.iv_reward -> {
                Analytics.logEvent(null, "quiz_main_reward")
                if (isStrongPageEnabled()) {
                    Analytics.logStrongEvent(6, "quiz_strong_page_item_click", null, null, "GetPoints")
                }
                // Unlike showRewardedAd, this call leaves the countdown running.
                AdManager.show(this, "WB_Level_REW", LevelReward(this, 2), lifecycle)
            }
        }
    }

    /**
     * Animates the coin counter to the new balance and swaps badges based on cost. For example,
     * with 40 coins and an elimination cost of 50, the hint shows its count badge instead of the
     * cost badge.
     */
    fun updateBalanceViews() {
        val coins = GameState.coins    //获取用户钞票数量
        CounterAnimator.animate(binding.tvCoin, coins)
        if (coins >= GameState.eliminateCost) {  //用户余额大于等于淘汰错误答案需要的金币
            binding.clHintCost.visibility = View.VISIBLE  //显示金币花费
            binding.tvHintCnt.visibility = View.GONE
        } else {
            binding.clHintCost.visibility = View.GONE
            binding.tvHintCnt.visibility = View.VISIBLE
        }
        if (coins >= GameState.extraTimeCost) {     //用户余额大于等于延长时间需要的金币
            binding.clExtraTimeCost.visibility = View.VISIBLE
            binding.tvExtraTimeCnt.visibility = View.GONE
        } else {
            binding.clExtraTimeCost.visibility = View.GONE
            binding.tvExtraTimeCnt.visibility = View.VISIBLE
        }
    }

    fun startTimer(duration: Int) {
        // Any previous countdown is cancelled first, so that only one animator ever writes to the
        // timer views.
        timerAnimator?.let { it.cancelAnimator() }
        timerAnimator = ValueAnimator.ofInt(0, duration).apply {
            this.duration = duration.toLong()
            interpolator = LinearInterpolator()
            addUpdateListener {
                val elapsed = it.animatedValue as Int
                // The animated value counts elapsed milliseconds. For duration 20000 and elapsed
                // 4500, (15500/1000)+1 gives 16 seconds shown, and the progress bar is set to
                // 15500, so it drains toward 0.
                val remainingSeconds = ((duration - elapsed) / 1000) + 1      //剩余秒数
                binding.tvTimerSec.text = remainingSeconds.toString()
                binding.timerProgress.progress = duration - elapsed
            }
            addListener(AnimatorEndListener(this@QuizGameV2Activity, 5))
            runEffects(Effect(7), Effect(8))
            start()
        }
        binding.tvTimerSec.setTextColor(Color.parseColor("#B16A00"))
        binding.tvTimerSec.text = (duration / 1000).toString()   //毫秒转化为秒
        binding.timerProgress.max = duration                 //进度条最大值为计时器时间毫秒数
        binding.timerProgress.progress = 0      //进度条初始值为0
    }

    fun addExtraTime() {
        val max = binding.timerProgress.max              //最大计数毫秒数
        val elapsed = (timerAnimator?.animatedValue as? Int) ?: 0   //已经流逝的毫秒数
        val totalElapsed = max - elapsed       //剩余的毫秒数
        // The remaining time plus the bonus becomes a fresh duration. For example, with max 20000,
        // 8000 elapsed and a bonus of 10000, the new countdown is 22000. If no timer is running,
        // elapsed counts as 0 and the full max is used.
        startTimer(totalElapsed + GameState.extraTimeBonus)
    }

    fun bindQuiz(quiz: QuizItem) {
        // Clears any state left by the previous question, such as dimming, strike-through and the
        // answer flag, before the new text is bound.
        resetAnswerViews()
        binding.tvLevel.text = (currentIndex + 1).toString()        //当前题号
        binding.tvQuestion.apply {            //问题题面
            text = quiz.question
            setTypeface(null, Typeface.BOLD)
        }
        val answers = quiz.answers()
        answers.getOrNull(0)?.let { binding.tvAnswerA.text = it }
        answers.getOrNull(1)?.let { binding.tvAnswerB.text = it }
        // A missing or empty third answer is made INVISIBLE rather than GONE. The layout keeps its
        // space, and the visibility check in the hint logic skips it.
        answers.getOrNull(2)?.let {
            binding.tvAnswerC.text = it
            binding.tvAnswerC.visibility = if (it.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        } ?: run {
            binding.tvAnswerC.text = ""
            binding.tvAnswerC.visibility = View.INVISIBLE
        }
        startTimer(GameState.LEVEL_TIME)
    }

    fun checkAnswer(index: Int) {
        val quiz = quizzes.getOrNull(currentIndex) ?: return    //获取当前关卡里的问题
        val selected = quiz.answers().getOrNull(index)
        // Compares by answer text, not by index. A tap on an index with no answer compares against
        // null.
        val correct = quiz.correctAnswer == selected     //判定答案是否正确
        if (correct) {
            onCorrectAnswer(index)
        } else {
            onWrongAnswer(index)
        }

        val bundle = Bundle().apply {      //问题问答结果记录日志
            // Builds a quiz number across levels, with three questions per level. For example,
            // level 2 and index 1 give 3 + 1 + 1 = 5.
            putInt("quiz", (GameState.levelNumber - 1) * 3 + currentIndex + 1)
            putBoolean("right", correct)
        }
        Analytics.logEvent(bundle, "quiz_main_answer")
        if (isStrongPageEnabled()) {
            Analytics.logStrongEvent(6, "quiz_strong_page_answer_click", null, null, if (correct) "Correct" else "Wrong")
        }
        lifecycleScope.launch { showAnswerResult(correct) }
    }

    fun handleLevelEnd(step: Int, success: Boolean) {
        // Any step other than 1 or 2 closes the screen. Coins are awarded only for step 1 with
        // success, and both steps then go on to finishLevel.
        if (1 != step && 2 != step) {
            finish()
            return
        }
        if (1 == step && success) {
            GameState.addCoins(GameState.levelReward)
            updateBalanceViews()
        }
        binding.tvResult.text = getString(R.string.level_end_title, GameState.levelNumber)
        CoroutineScope(Dispatchers.IO).launch { finishLevel(false) }
    }

    fun resetAnswerViews() {
        tvAnswers.forEach {
            it.isEnabled = true
            it.alpha = 1.0f
            it.setBackgroundResource(R.drawable.bg_white_radio_8)
            it.setTextColor(Color.parseColor("#222222"))
            // Clears only the strike-through bit and keeps the other paint flags.
            it.paintFlags = it.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        binding.ivAnswerFlag.visibility = View.GONE
    }

    fun eliminateWrongAnswer() {
        val quiz = quizzes.getOrNull(currentIndex) ?: return
        val wrongIndices = quiz.answers()
        // Dims at most one answer per call, scanning from the last to the first. Dimming to 0.3
        // makes that answer fail the alpha test next time. For example, with B correct, the first
        // call removes C, the second removes A, and a third finds nothing.
        for (index in tvAnswers.indices.reversed()) {
            val answerView = tvAnswers[index]
            if (answerView.visibility != View.VISIBLE || answerView.alpha < 1.0f || wrongIndices.getOrNull(index) == quiz.correctAnswer) {
                continue
            }
            answerView.alpha = 0.3f
            answerView.paintFlags = answerView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            answerView.isEnabled = false
            break
        }
    }

    fun isStrongPageEnabled(): Boolean = strongPageEnabled as Boolean

    fun showRewardedAd(scene: String, onReward: () -> Any?) {
        // The countdown is paused before the ad opens. It is not resumed here.
        timerAnimator?.pause()
        AdManager.show(this, scene, RewardCallback(2, this, onReward), lifecycle)
    }

    fun onCorrectAnswer(index: Int) {
        quizzes.getOrNull(currentIndex)?.let { GameState.recordQuiz(it.quizId) }
        // The countdown is stopped before the result is shown, so the timer's end listener cannot
        // fire for a question that has already been answered.
        timerAnimator?.let { it.cancelAnimator() }
        timerAnimator = null
        tvAnswers.getOrNull(index)?.let { answerView ->
            answerView.setBackgroundResource(R.drawable.bg_green_radio_8)
            moveAnswerFlag(answerView, R.drawable.img_quiz_answer_right, true)
            answerView.setTextColor(Color.WHITE)
        }
        correctCount += 1
        GameState.addCoins(GameState.correctReward)
        updateBalanceViews()
        MainScope().launch { advanceQuiz() }
    }

    fun onWrongAnswer(index: Int) {
        // The timer is stopped here as well, for the same reason as in onCorrectAnswer.
        timerAnimator?.let { it.cancelAnimator() }
        timerAnimator = null
        tvAnswers.getOrNull(index)?.let { answerView ->
            moveAnswerFlag(answerView, R.drawable.img_quiz_answer_wrong, false)
            answerView.setBackgroundResource(R.drawable.bg_orange_radio_8)
            answerView.setTextColor(Color.WHITE)
        }
        MainScope().launch { showWrongFeedback() }
    }

    /**
     * Re-anchors the answer flag image to the chosen answer view. Only a correct answer also moves
     * and plays the ltCorrect view.
     */
    fun moveAnswerFlag(answerView: TextView, flagResId: Int, showCorrect: Boolean) {
        (binding.ivAnswerFlag.layoutParams as? LayoutParams)?.let { flagLayout ->
            binding.ivAnswerFlag.setImageResource(flagResId)
            binding.ivAnswerFlag.visibility = View.VISIBLE
            // The flag's layout fields are pointed at the answer view's id, and the params are
            // assigned back so that the change is applied.
            flagLayout.h = answerView.id
            flagLayout.k = answerView.id
            flagLayout.s = answerView.id
            binding.ivAnswerFlag.layoutParams = flagLayout
        }
        if (!showCorrect) {
            return
        }
        (binding.ltCorrect.layoutParams as? LayoutParams)?.let { correctLayout ->
            binding.ltCorrect.visibility = View.VISIBLE
            correctLayout.h = answerView.id
            correctLayout.k = answerView.id
            correctLayout.s = answerView.id
            correctLayout.q = answerView.id
            binding.ltCorrect.layoutParams = correctLayout
            binding.ltCorrect.e()
        }
    }

}
