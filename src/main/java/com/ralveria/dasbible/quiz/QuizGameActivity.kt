/*
 * Runs a timed multiple-choice quiz screen with three questions per level, keeping them in a
 * three-slot array indexed by currentLevel. A question arrives through the intent in
 * loadQuizFromIntent, and showQuestion fills the four answer views and starts a linear countdown
 * whose end counts as a wrong answer. onClick routes answer taps and the helper buttons: hints
 * strike out a wrong option, extra time lengthens the countdown, rewarded ads grant coins or the
 * answer, and paying falls back to coins or a not-enough-coins dialog. The countdown is paused
 * while a popup or the tip panel is up, and it is resumed on popup dismissal or on resume when
 * neither is showing.
 */
package com.ralveria.dasbible.quiz

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.core.animation.doOnEnd
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.util2.cancelAnimator
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.BaseActivity
import ih.setCoinText
import qd.CoinNotEnoughDialog
import qd.GameState
import qd.QuizItem
import qd.QuizSettingDialog
import qd.QuizView
import xd.UiUtils
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import yb.QuizActivityBinding
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ub.Analytics
import ub.BasePopup
import tb.AdManager

@SuppressLint("SetTextI18n")
class QuizGameActivity : BaseActivity<QuizActivityBinding>(), View.OnClickListener, QuizView {


    /**
     * The four answer views in A to D order, so index i lines up with answerOptions()[i]; it is
     * assigned in onCreate, so it must not be read before then.
     */
    private lateinit var tvAnswers: Array<TextView>
    /**
     * The running countdown, or null once an answer has been handled; startCountdown cancels it
     * and replaces it.
     */
    private var countdownAnimator: ValueAnimator? = null
    private var bingoAnimatorSet: AnimatorSet? = null
    /**
     * Non-null while a dialog opened from this screen is showing; onResume checks it so the
     * countdown stays paused behind the dialog.
     */
    private var pendingPopup: BasePopup<*>? = null
    private var firstResumeDone = false
    /**
     * Set only when onLevelFinished gets markAnswered true; while false, exitWithAd may show an
     * interstitial to VIP users.
     */
    private var hasAnswered = false
    /**
     * Index 0 to 2 into questions; the UI shows it as 1 to 3.
     */
    private var currentLevel = 0
    private var correctCount = 0
    private var answerCount = 0
    /**
     * Computed once on first use, so a VIP change during this activity's life is not picked up.
     */
    private val vipState: Boolean by lazy { UiUtils.isVip() }
    /**
     * One slot per question of the level; loadQuizFromIntent fills the slot for currentLevel.
     */
    private val questions = arrayOfNulls<QuizItem>(3)

    private fun updateCoinDisplay() {
        binding.tvCoin.setCoinText(GameState.coins)
    }

    /**
     * Options A and B only overwrite text when present. C and D are made invisible, keeping their
     * layout space, when missing or empty; for example, three options leave D invisible. The
     * countdown then restarts from GameState.countdownMs.
     */
    private fun showQuestion(item: QuizItem) {
        resetAnswerViews()
        binding.tvQuizIndex.text = (currentLevel + 1).toString()
        binding.pbQuizIndex.progress = currentLevel + 1

        // A new level starts, so any bingo overlay left from the last question of the previous
        // level is hidden.
        if (currentLevel == 0) {
            binding.ivBingo.isVisible = false
            binding.vwGreatMask.isVisible = false
        }

        binding.tvQuestion.text = item.question
        val answers = item.answerOptions()
        answers.getOrNull(0)?.let { binding.tvAnswerA.text = it }
        answers.getOrNull(1)?.let { binding.tvAnswerB.text = it }

        val q = answers.getOrNull(2)
        if (!q.isNullOrEmpty()) {
            binding.tvAnswerC.text = q
            binding.tvAnswerC.isVisible = true
        } else {
            binding.tvAnswerC.text = ""
            binding.tvAnswerC.isInvisible = true
        }
        val r = answers.getOrNull(3)
        if (!r.isNullOrEmpty()) {
            binding.tvAnswerD.text = r
            binding.tvAnswerD.isVisible = true
        } else {
            binding.tvAnswerD.text = ""
            binding.tvAnswerD.isInvisible = true
        }

        startCountdown(GameState.countdownMs)
    }

    /**
     * Resumes the countdown that was paused when the popup opened.
     */
    override fun onPopupDismissed() {
        pendingPopup = null
        countdownAnimator?.resume()
    }

    override fun onPopupCancelled() {
        pendingPopup = null; exitWithAd()
    }

    override fun bindingInflater(): (LayoutInflater) -> QuizActivityBinding = QuizActivityBinding::inflate

    /**
     * A level in 0..2 replaces currentLevel, while any other value keeps the current one. A
     * non-empty answer text overrides the index through indexOf, which gives -1 when the text is
     * not found, so the method then returns false. For example, text "b" with options [a, b, c]
     * gives index 1, so the answer is handled and the method returns true.
     */
    private fun loadQuizFromIntent(intent: Intent): Boolean {
        val item = intent.getSerializableExtra("quiz_nc_bean") as? QuizItem ?: return false
        var answerIndex = intent.getIntExtra("quiz_nc_answer_index", -1)
        val answerText = intent.getStringExtra("quiz_nc_user_answer")
        val level = intent.getIntExtra("QUIZ_NC_QUIZ_NO_OF_LEVEL", -1)
        if (level in questions.indices) currentLevel = level
        if (currentLevel in questions.indices) questions[currentLevel] = item
        showQuestion(item)
        val answers = item.answerOptions()
        if (!answerText.isNullOrEmpty()) answerIndex = answers.indexOf(answerText)
        if (answerIndex in answers.indices) {
            // Runs on the main dispatcher after this call returns, once showQuestion has set up
            // the views and countdown.
            MainScope().launch { onAnswerChosen(answerIndex) }
            return true
        }
        return false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Answer views map to indexes 0 to 3, matching tvAnswers and answerOptions().
            R.id.tvAnswerA -> onAnswerChosen(0)
            R.id.tvAnswerB -> onAnswerChosen(1)
            R.id.tvAnswerC -> onAnswerChosen(2)
            R.id.tvAnswerD -> onAnswerChosen(3)

            R.id.ivReward -> {
                Analytics.track(null, "quiz_main_reward")
                if (isVip()) {
                    Analytics.trackValue(
                        6,
                        "quiz_strong_page_item_click",
                        null,
                        null,
                        "GetPoints"
                    )
                }
                // The rewarded ad's callback grants GameState.rewardCoins through
                // onLevelFinished(1, true, false), which also updates the level label and saves
                // progress.
                AdManager.show(this, "WB_Level_REW", { onLevelFinished(1, true, false) }, lifecycle)
            }

            R.id.ivExtraTime -> {
                // Free extra-time uses are spent first. The count is floored at zero and saved off
                // the main thread, and at zero the count label is swapped for the coin-cost view.
                if (GameState.extraTimeCount > 0) {
                    Analytics.track(null, "quiz_main_extra_time")
                    addCountdownTime()
                    GameState.extraTimeCount = (GameState.extraTimeCount - 1).coerceAtLeast(0)
                    CoroutineScope(Dispatchers.IO).launch { GameState.save() }
                    if (GameState.extraTimeCount > 0) {
                        binding.tvExtraTimeCnt.text = GameState.extraTimeCount.toString()
                    } else {
                        binding.tvExtraTimeCnt.isVisible = false
                        binding.clExtraTimeCost.isVisible = true
                    }
                } else {
                    val cost = GameState.timePrice
                    if (GameState.coins >= cost) {
                        Analytics.track(null, "quiz_main_extra_time")
                        addCountdownTime(); GameState.spendCoins(cost); updateCoinDisplay()
                    } else {
                        // Too few coins: the timer is paused and the dialog gets the cost.
                        // Confirming adds time, and recording the popup keeps onResume from
                        // restarting the timer underneath it.
                        countdownAnimator?.pause()
                        val popup = CoinNotEnoughDialog()
                        popup.arguments = Bundle().apply { putInt("expireCoinCnt", cost) }
                        popup.onConfirm = { addCountdownTime() }
                        popup.show(this)
                        pendingPopup = popup
                    }
                }
                if (isVip()) {
                    Analytics.trackValue(
                        6,
                        "quiz_strong_page_item_click",
                        null,
                        null,
                        "AddTime"
                    )
                }
            }

            R.id.ivHint -> {
                // A null question or options list counts as nothing to remove, so the toast is
                // shown and nothing is spent.
                val answerData = questions.getOrNull(currentLevel)
                val answers = answerData?.answerOptions()
                // Only possible while at least one wrong answer is still selectable
                val hasActive = answerData != null && answers != null && tvAnswers.indices.any {
                    tvAnswers[it].isVisible && tvAnswers[it].alpha >= 1f && answers.getOrNull(it) != answerData.answer
                }
                if (!hasActive) {
                    Toast.makeText(this, R.string.quiz_waring_no_more_will_remove, Toast.LENGTH_LONG)
                        .show()
                    return
                }
                Analytics.track(null, "quiz_main_remove_wrong")
                if (isVip()) {
                    Analytics.trackValue(6, "quiz_strong_page_item_click", null, null, "Eliminate")
                }
                // With free hints left, the label shows getHintsLeft() afterwards, and it switches
                // to the cost view once that reaches zero.
                if (GameState.hintCount > 0) {
                    eliminateWrongAnswer()
                    val hints = GameState.getHintsLeft()
                    if (hints > 0) {
                        binding.tvHintCnt.text = hints.toString()
                    } else {
                        binding.tvHintCnt.isVisible = false
                        binding.clHintCost.isVisible = true
                    }
                } else {
                    // Paid path: the option is removed before the coins are deducted, and the coin
                    // label is refreshed.
                    val cost = GameState.hintPrice
                    if (GameState.coins >= cost) {
                        eliminateWrongAnswer()
                        GameState.spendCoins(cost)
                        updateCoinDisplay()
                    } else {
                        countdownAnimator?.pause()
                        val popup = CoinNotEnoughDialog()
                        popup.arguments = Bundle().apply { putInt("expireCoinCnt", cost) }
                        popup.onConfirm = { eliminateWrongAnswer() }
                        popup.show(this)
                        pendingPopup = popup
                    }
                }
            }

            R.id.llTip -> {
                Analytics.track(null, "quiz_main_tip_click")
                if (isVip()) {
                    Analytics.trackValue(
                        6,
                        "quiz_strong_page_item_click",
                        null,
                        null,
                        "CorrectAnswer"
                    )
                }
                // The timer is paused during the ad. The callback treats the stored correct option
                // as chosen; if the answer text is not among the options, indexOf gives -1, so no
                // view is highlighted but the answer still counts as correct.
                countdownAnimator?.pause()
                AdManager.show(this, "WB_TryAgain_REW", {
                    questions.getOrNull(currentLevel)?.let { item ->
                        onCorrectAnswer(item.answerOptions().indexOf(item.answer))
                    }
                }, lifecycle)
            }

            R.id.tvTipConfirm -> {
                // Closing the tip panel restarts the timer that was paused for it.
                binding.clTip.isVisible = false; countdownAnimator?.resume()
            }

            R.id.ivSetting -> {
                countdownAnimator?.pause()
                val popup = QuizSettingDialog()
                popup.show(this)
                pendingPopup = popup
            }

            R.id.ivBack -> exitWithAd()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Filled before the listeners are attached below, since the answer listeners iterate it.
        tvAnswers = arrayOf(binding.tvAnswerA, binding.tvAnswerB, binding.tvAnswerC, binding.tvAnswerD)

        UiUtils.setClickListener(binding.ivBack) { onClick(it) }
        tvAnswers.forEach { UiUtils.setClickListener(it) { view -> onClick(view) } }
        UiUtils.setClickListener(binding.llTip) { onClick(it) }
        UiUtils.setClickListener(binding.ivHint) { onClick(it) }
        UiUtils.setClickListener(binding.ivExtraTime) { onClick(it) }
        UiUtils.setClickListener(binding.ivReward) { onClick(it) }
        UiUtils.setClickListener(binding.ivSetting) { onClick(it) }
        UiUtils.setClickListener(binding.tvTipConfirm) { onClick(it) }

        val activityRef = WeakReference(this)
        // The listener holds only a weak reference, so it does not keep this activity alive, and
        // it skips the update once the activity is destroyed.
        GameState.addListener { activityRef.get()?.takeIf { !it.isDestroyed }?.updateCoinDisplay() }

        if (isVip()) CoroutineScope(Dispatchers.IO).launch { GameState.loadVip() }
        AdManager.preload(this, "WB_Skip_REW")
        AdManager.load(this, "WB_Level_Inter")
        // Static handle used by outside code together with showCurrentQuestion.
        currentActivity = WeakReference(this)
        // Back presses go through the same exit path as the back button, including the possible
        // interstitial.
        onBackPressedDispatcher.addCallback { exitWithAd() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Animators are stopped and their listeners dropped so no end callback touches views after
        // destruction; an animator stored in tvCoin's tag is cancelled too.
        countdownAnimator?.let { it.cancelAnimator() }; countdownAnimator = null
        bingoAnimatorSet?.removeAllListeners(); bingoAnimatorSet = null
        (binding.tvCoin.getTag() as? ValueAnimator)?.let { it.cancelAnimator() }; binding.tvCoin.setTag(
            null
        )
    }

    override fun onNewIntent(intent: Intent) {
        // The returned flag is ignored here; a missing question simply leaves the screen
        // unchanged.
        super.onNewIntent(intent); loadQuizFromIntent(intent)
    }

    override fun onPause() {
        // Time does not run while the screen is in the background.
        super.onPause(); countdownAnimator?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Show analytics and GameState.loadFirst happen only on the first resume.
        if (!firstResumeDone) {
            firstResumeDone = true
            Analytics.track(null, "quiz_main_show")
            if (isVip()) Analytics.track(null, "quiz_strong_page_show")
            lifecycleScope.launch { GameState.loadFirst() }
        }
        binding.tvCoin.text = GameState.coins.toString()
        // The timer resumes only when neither the tip panel nor a tracked popup is covering the
        // screen.
        if (!binding.clTip.isVisible && pendingPopup == null) countdownAnimator?.resume()
    }

    /**
     * Animates elapsed milliseconds from 0 to durationMs, and the label shows whole seconds left,
     * truncated. For example, 15000 ms with 4300 elapsed shows 10. The end handler passes -1,
     * which matches no answer view.
     */
    private fun startCountdown(durationMs: Int) {
        countdownAnimator?.let { it.cancelAnimator() }
        countdownAnimator = ValueAnimator.ofInt(0, durationMs).apply {
            duration = durationMs.toLong(); interpolator = LinearInterpolator()
            addUpdateListener {
                val elapsed = it.animatedValue as Int
                binding.pbCountdown.progress = elapsed
                binding.tvCountdown.text = ((durationMs - elapsed) / 1000).toString()
            }
            // Running out of time counts as a wrong answer
            doOnEnd { onWrongAnswer(-1) }
            UiUtils.logDebug({ "QuizGameActivity" }, { "startCountdown" })
            start()
        }
        // The label and bar are reset right after start, so the first frame already shows the full
        // time.
        binding.tvCountdown.setTextColor(ResourcesCompat.getColor(resources, 2131100621, null))
        binding.tvCountdown.text = (durationMs / 1000).toString()
        binding.pbCountdown.max = durationMs
        binding.pbCountdown.progress = 0
    }

    /**
     * Derives the new length from the bar's max minus elapsed plus the bonus. For example, a max
     * of 20000, 15000 elapsed and addTimeMs of 10000 restart at 15000 ms, which becomes the new
     * bar max. With no running animator, elapsed counts as 0.
     */
    private fun addCountdownTime() {
        val total = binding.pbCountdown.max
        val consumed = (countdownAnimator?.animatedValue as? Int) ?: 0
        val remaining = total - consumed + GameState.addTimeMs
        startCountdown(remaining)
    }

    /**
     * Scans from D back to A and disables only the first option that is visible, fully opaque and
     * wrong. The 0.3 alpha it sets excludes that option from later scans and from the hint check
     * in onClick.
     */
    private fun eliminateWrongAnswer() {
        val answerData = questions.getOrNull(currentLevel) ?: return
        val answers = answerData.answerOptions()
        for (index in tvAnswers.indices.reversed()) {
            if (tvAnswers[index].isVisible && tvAnswers[index].alpha >= 1f && answers.getOrNull(index) != answerData.answer) {
                tvAnswers[index].apply {
                    alpha = 0.3f; paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG; isEnabled =
                    false
                }
                break
            }
        }
    }

    /**
     * Any earnedCoins value other than 1 or 2 leaves the screen. A value of 1 with autoGrant adds
     * rewardCoins; then the level label updates and progress is saved on the IO dispatcher.
     */
    private fun onLevelFinished(earnedCoins: Int, autoGrant: Boolean, markAnswered: Boolean) {
        if (markAnswered) hasAnswered = true
        if (earnedCoins != 1 && earnedCoins != 2) {
            exitWithAd(); return
        }
        if (earnedCoins == 1 && autoGrant) {
            GameState.addCoins(GameState.rewardCoins); updateCoinDisplay()
        }
        binding.tvLevel.text = getString(R.string.quiz_level_completed, GameState.levelNumber)
        CoroutineScope(Dispatchers.IO).launch { GameState.saveProgress(false) }
    }

    private fun isVip(): Boolean = vipState


    /**
     * Correctness compares option text with the stored answer, so a choice past the options' end
     * gives null and counts as wrong. The tracked quiz number is (levelNumber - 1) * 3 +
     * currentLevel + 1; for example, level 2 with currentLevel 1 gives 5.
     */
    private fun onAnswerChosen(choice: Int) {
        val answerData = questions.getOrNull(currentLevel) ?: return
        val chosenText = answerData.answerOptions().getOrNull(choice)
        val correct = answerData.answer == chosenText
        if (correct) onCorrectAnswer(choice) else onWrongAnswer(choice)
        Analytics.track(
            Bundle().apply {
                putInt(
                    "quiz",
                    (GameState.levelNumber - 1) * 3 + currentLevel + 1
                ); putBoolean("right", correct)
            },
            "quiz_main_answer"
        )
        if (isVip()) {
            Analytics.trackValue(
                6,
                "quiz_strong_page_answer_click",
                null,
                null,
                if (correct) "Correct" else "Wrong"
            )
        }
        lifecycleScope.launch { GameState.recordAnswer(correct) }
    }

    /**
     * VIP users who have not answered see the interstitial if it is ready and the screen closes
     * when it finishes; in every other case the screen closes at once.
     */
    private fun exitWithAd() {
        if (isVip() && !hasAnswered) {
            if (AdManager.isReady(this, "WB_Newuser_inter")) {
                AdManager.showThen(this, "WB_Newuser_inter", { finish() }, lifecycle)
            } else finish()
        } else finish()
    }

    /**
     * Records the question id, stops the timer, marks the chosen view and adds correctReward
     * coins. For the first two questions it plays the bingo animation, while the third has none;
     * advanceLevel runs in every case.
     */
    private fun onCorrectAnswer(choice: Int) {
        questions.getOrNull(currentLevel)?.let { GameState.addAnsweredQuestion(it.id) }
        countdownAnimator?.let { it.cancelAnimator() }; countdownAnimator = null
        tvAnswers.getOrNull(choice)?.let {
            it.setBackgroundResource(R.drawable.shape_quiz_correct_ans_bg)
            moveAnswerFlag(it, 2131231562)
        }
        correctCount++
        GameState.addCoins(GameState.correctReward); updateCoinDisplay()
        if (currentLevel == 0 || currentLevel == 1) {
            if (currentLevel == 0) binding.ivBingo.setImageResource(2131231556) else if (currentLevel == 1) binding.ivBingo.setImageResource(
                2131231557
            )
            binding.vwGreatMask.isVisible = true; binding.ivBingo.isVisible = true
            binding.ivBingo.scaleX = 0f
            binding.ivBingo.scaleY = 0f

            // Listeners are removed before cancel so the old set's end handler cannot hide the
            // overlay just shown.
            bingoAnimatorSet?.removeAllListeners()
            bingoAnimatorSet?.cancel()

            val setScale: (Float) -> Unit = {
                binding.ivBingo.scaleX = it
                binding.ivBingo.scaleY = it
            }
            // The scale overshoots and settles around 1 over 800 ms; the set then holds for 800 ms
            // and shrinks to 0 over 200 ms before the overlay is hidden.
            val scaleSeq = ValueAnimator.ofFloat(0f, 1f, 1.2f, 0.8f, 1.15f, 0.85f, 1.1f, 0.9f, 1.05f, 0.95f, 1.03f, 0.98f, 1f).apply {
                duration = 800; interpolator = LinearInterpolator()
                addUpdateListener { setScale(it.animatedValue as Float) }
            }
            val pause = ValueAnimator.ofFloat(1f, 1f).apply { duration = 800 }
            val fadeOut = ValueAnimator.ofFloat(1f, 0f).apply {
                duration = 200; interpolator = AccelerateInterpolator()
                addUpdateListener { setScale(it.animatedValue as Float) }
            }
            bingoAnimatorSet = AnimatorSet().apply {
                playSequentially(scaleSeq, pause, fadeOut)
                doOnEnd {
                    binding.ivBingo.isVisible = false
                    binding.vwGreatMask.isVisible = false
                }
                start()
            }
        }
        MainScope().launch { GameState.advanceLevel() }
    }

    /**
     * A choice of -1 from a timeout marks no view; the timer is stopped and GameState.retryLevel
     * runs either way.
     */
    private fun onWrongAnswer(choice: Int) {
        countdownAnimator?.let { it.cancelAnimator() }; countdownAnimator = null
        tvAnswers.getOrNull(choice)?.let {
            moveAnswerFlag(it, 2131231573); it.setBackgroundResource(R.drawable.shape_quiz_wrong_ans_bg)
        }
        MainScope().launch { GameState.retryLevel() }
    }

    /**
     * Undoes hint elimination (alpha, strike-through, disabled state) and result backgrounds, and
     * hides the flag for the next question.
     */
    private fun resetAnswerViews() {
        tvAnswers.forEach {
            it.isEnabled = true; it.alpha = 1f
            it.setBackgroundResource(R.drawable.shape_quiz_ans_bg)
            // Clears only the strike-through bit and keeps the other paint flags.
            it.paintFlags = it.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        binding.ivAnswerFlag.isVisible = false
    }

    /**
     * Does nothing unless the flag uses ConstraintLayout params. It copies the anchor's id into
     * the params' h, k and s fields and sets the params back so the change is applied.
     */
    private fun moveAnswerFlag(anchor: TextView, drawableRes: Int) {
        val layoutParams = (binding.ivAnswerFlag.layoutParams as? LayoutParams)
            ?: return; binding.ivAnswerFlag.setImageResource(drawableRes); binding.ivAnswerFlag.isVisible = true; layoutParams.h =
            anchor.id; layoutParams.k = anchor.id; layoutParams.s = anchor.id; binding.ivAnswerFlag.layoutParams =
            layoutParams
    }

    companion object {
        /**
         * Weak, so this static field does not keep a finished activity in memory.
         */
        var currentActivity: WeakReference<QuizGameActivity>? = null


        /**
         * Redisplays the stored question for the current level, restarting its countdown; an empty
         * slot does nothing.
         */
        fun showCurrentQuestion(activity: QuizGameActivity) {
            activity.questions.getOrNull(activity.currentLevel)?.let(activity::showQuestion)
        }
    }
}
