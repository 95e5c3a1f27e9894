/*
 * Shows the result screen after a prayer and steers the user to a quiz challenge. Opening the
 * screen records a prayer step. It then shows one of two layouts, chosen by the daily prayer count
 * from the launch intent, and plays a one-time circle animation that repositions the cards. After
 * that it offers a chain of prompts: the float-window guide first, then the community dialog, and
 * finally a five-star rating dialog. Every exit path hands the current quiz item and level index
 * to QuizLauncher and then finishes the activity.
 */
package com.ralveria.dasbible.module.pray

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.transition.Transition
import androidx.transition.TransitionManager
import ads.AdCallback
import analytics.CloudConfigure
import analytics.DataReporter
import analytics.QuizReporter
import anim.CardTransition
import com.ralveria.dasbible.R
import com.ralveria.dasbible.ad.AdManager
import com.ralveria.dasbible.module.communite.CommunityViewModel
import com.ralveria.dasbible.notifier.floatwindow.FloatWindowGuideDialog
import com.ralveria.dasbible.notifier.floatwindow.FloatWindowPermTipDialog
import community.dialog.CommunityDialog
import daily.DailyTaskStore
import ui.binding.PrayResultTaskBinding
import app.pray.PrayHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.quiz.QuizFactory
import app.quiz.QuizItem
import app.quiz.QuizLauncher
import app.fivestar.FiveStarDialogFragment
import entity.PrayerRecord
import app.home.HomeDataStorage
import app.home.StepType
import app.util2.DayUtils
import app.util2.TaskToastUtil
import app.util2.dismissSafely
import com.ralveria.dasbible.util.dp2px
import app.util2.isActivityActive
import app.util2.logDebug
import app.util2.setDebouncedClickListener
import app.util2.startPulse

class PrayResultTaskActivity : BaseResultActivity<PrayResultTaskBinding>(), View.OnClickListener {

    companion object {
        /**
         * Packs the arguments into intent extras that the lazy fields and buildRecord read back.
         * isNewUser is written under its own key but is not read anywhere in this class.
         */
        fun start(
            context: Context,
            isMorning: Boolean,
            prayCount: Int,
            isPrayed: Boolean,
            isQuized: Boolean,
            isNewUser: Boolean = false
        ) {
            val i = Intent(context, PrayResultTaskActivity::class.java)
            i.putExtra(KEY_PRAY_COUNT, prayCount)
            i.putExtra(KEY_IS_MORNING, isMorning)
            i.putExtra(KEY_PLAYED_PRAYED, isPrayed)
            i.putExtra(KEY_PLAYED_QUIZED, isQuized)
            i.putExtra(EXTRA_IS_NEW_USER, isNewUser)
            context.startActivity(i)
        }


        private const val KEY_PRAY_COUNT = "KEY_PRAY_COUNT"
        private const val KEY_IS_MORNING = "is_morning"
        private const val KEY_PLAYED_PRAYED = "KEY_PLAYED_PRAY"
        private const val KEY_PLAYED_QUIZED = "KEY_PLAYED_QUIZ"
        private const val EXTRA_IS_NEW_USER = "isNewUser"
    }

    /**
     * A missing count reads as 0, which means the challenge layout is shown.
     */
    private val prayCount by lazy { intent?.getIntExtra(KEY_PRAY_COUNT, 0) ?: 0 }
    private var quizBean: QuizItem? = null
    /**
     * This is true while fewer than three prayers are counted. For example, a prayCount of 2 gives
     * the quiz-task layout and a prayCount of 3 gives the completion layout. Because the value is
     * lazy, it is fixed for the life of the activity, and onStop and onDestroy rely on it matching
     * the layout showDailyTaskState chose.
     */
    val hasChallenge: Boolean by lazy {
        prayCount < 3
    }

    /**
     * Stays -1 until initQuizCard loads the current level index. Launches that happen before then
     * pass -1.
     */
    private var currLevelQuizNO = -1

    /**
     * Builds the record for this prayer. The type is 1 for morning and 2 otherwise, and a missing
     * extra counts as morning. The timestamp and the date key each read the clock separately.
     */
    override fun buildRecord(): PrayerRecord {
        val prayRecord = PrayerRecord()
        prayRecord.timestamp = System.currentTimeMillis()
        prayRecord.type = if (intent.getBooleanExtra(KEY_IS_MORNING, true)) {
            1
        } else {
            2
        }
        prayRecord.date = PrayHelper.formatDateKey(
            System.currentTimeMillis(),
        )
        prayRecord.dayOfWeek = DayUtils.dayOfWeek()
        return prayRecord
    }

    fun getTaskType(): Int {
        return 1
    }

    /**
     * Left empty on purpose, so this screen shows no week data.
     */
    override fun showWeekData(value: List<Int>) {
    }

    override fun getBindingInflater(): (LayoutInflater) -> PrayResultTaskBinding {
        return PrayResultTaskBinding::inflate
    }

    override fun initView() {
        // Adds one pray step before checking the count. A prayStep of exactly 1 after the
        // increment means this was the first prayer recorded today.
        lifecycleScope.launch {
            val homeData = HomeDataStorage.addStepByType(StepType.PRAY, 1L)
            // Toast only on the first prayer of the day
            if (CloudConfigure.isHomeV4Enabled() && homeData.prayStep == 1L) {
                TaskToastUtil.show(this@PrayResultTaskActivity, 2)
            }
        }
        viewBinding.prayResultBack.setOnClickListener(this)
        viewBinding.tvQuizBtn.setOnClickListener(this)
        viewBinding.tvQuizBtnForComplete.setOnClickListener(this)
        // Opens the permission tip, records the click on the IO thread, and then reads back
        // today's click state. The red dot is hidden only if that read confirms the click was
        // stored.
        viewBinding.rlReminderLayout.setDebouncedClickListener {
            FloatWindowPermTipDialog.show(this@PrayResultTaskActivity, "type_result", "pray")
            lifecycleScope.launch(Dispatchers.IO) {
                DailyTaskStore.markReminderClicked()
                val todayHasClicked = DailyTaskStore.todayHasReminderClicked()
                withContext(Dispatchers.Main) {
                    if (isActivityActive()) {
                        viewBinding.ivReminderRedDot.visibility = if (todayHasClicked) View.GONE else View.VISIBLE
                    }
                }
            }
        }
        // Any exception from setting up the layout is swallowed, so the ad and the dialog chain
        // below still run.
        runCatching {
            showDailyTaskState()
        }

        setupNativeAd()

        // MainScope is not tied to this activity's lifecycle, so the code re-checks that the
        // activity is active before each dialog. The five-star dialog is tried only when neither
        // the float guide nor the community dialog appeared.
        MainScope().launch {
            if (!tryShowFloatWindowGuide()) {
                if (!isActivityActive()) return@launch
                tryShowCommunityDialog { shown ->
                    if (!shown) {
                        FiveStarDialogFragment.showIfNeeded(this@PrayResultTaskActivity)
                    }
                }
            }
        }
    }

    /**
     * The ad container is shown only once an ad actually displays, and it is hidden on failure.
     * Passing the lifecycle ties the ad to this screen.
     */
    private fun setupNativeAd() {
        AdManager.showNativeAd2(
            this,
            "WB_Verse_end_native",
            viewBinding.nativeAdView,
            object : AdCallback() {
                override fun onAdShowed() {
                    super.onAdShowed()
                    viewBinding.clResultNativeAdView.visibility = View.VISIBLE
                }

                override fun onAdFailed() {
                    super.onAdFailed()
                    viewBinding.clResultNativeAdView.visibility = View.GONE
                }
            },
            this.lifecycle
        )
    }

    /**
     * When there is no challenge, this plays the completion animation and pulses the button once
     * playback ends. Otherwise it fills in the progress, the title and the quiz card. In both
     * cases it then decides on the circle animation.
     */
    fun showDailyTaskState() {
        if (!hasChallenge) {
            viewBinding.tvQuizBtnForComplete.setText(R.string.next_challenge)
            viewBinding.doTaskLayout.visibility = View.GONE
            viewBinding.taskCompleteLayout.visibility = View.VISIBLE
            viewBinding.playViewComplete.playRawResource()
            viewBinding.playViewComplete.play()
            viewBinding.playViewComplete.playComplete = {
                viewBinding.tvQuizBtnForComplete.startPulse()
            }
            DataReporter.reportEvent("pray_result_challenge_show")
        } else {
            viewBinding.tvQuizBtn.text = getString(R.string.pray_result_challenge_btn)
            viewBinding.tvLabel.text =
                getString(R.string.you_re_close_n_keep_walking_in_his_word)

            viewBinding.quizProgress.setProgress(prayCount)
            viewBinding.quizTitle.text = getString(R.string.quiz_count, prayCount)

            initQuizCard()
            DataReporter.reportEvent("pray_result_task_show")
        }
        // Only the first visit of the day plays the circle animation. The visit is marked after
        // the UI is updated, so later visits today jump straight to the final card layout.
        lifecycleScope.launch(Dispatchers.IO) {
            val todayHasPrayResultEnter = DailyTaskStore.todayHasPrayResultEnter()

            withContext(Dispatchers.Main) {
                if (todayHasPrayResultEnter) {
                    showCircleAnimation(isSkip = true)
                } else {
                    showCircleAnimation(isSkip = false)
                }
            }

            if (!todayHasPrayResultEnter) {
                DailyTaskStore.markPrayResultEnter()
            }
        }
    }

    /**
     * Waits 500 ms, then scales the circle up to 3x while fading it out over 400 ms. The card
     * layout is rearranged on both end and cancel, so the layout settles even if the animation is
     * interrupted.
     */
    private fun showCircleAnimation(isSkip: Boolean = false) {
        if (!isActivityActive()) return
        if (!isSkip) {
            viewBinding.ivPrayTaskCompleteCircle.visibility = View.VISIBLE
            viewBinding.ivPrayTaskCompleteCircle.apply {
                animate().scaleX(3f).scaleY(3f).alpha(0f).setDuration(400)
                    .setStartDelay(500)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            viewBinding.ivPrayTaskCompleteCircle.visibility = View.GONE
                            applyCardConstraints(true)
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            viewBinding.ivPrayTaskCompleteCircle.visibility = View.GONE
                            applyCardConstraints(true)
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    }).start()
            }
        } else {
            // No animation
            applyCardConstraints(false)
        }
    }

    /**
     * When the dialog cannot be shown, onShown(false) is called at once. Otherwise onShown is
     * passed to showDialog, which decides when to report whether the dialog appeared.
     */
    private suspend fun tryShowCommunityDialog(onShown: (Boolean) -> Unit) {
        if (!CommunityDialog.canShowAd(this)) {
            onShown(false)
            return
        }
        // The index of the chosen entry is forwarded to jumpToActivity. This screen closes either
        // when that call reports a shown result or when its callback reports that the user joined.
        CommunityDialog.showDialog(this, { index: Int, dialog: Dialog ->
            lifecycleScope.launch {
                val shown = CommunityViewModel().jumpToActivity(
                    this@PrayResultTaskActivity,
                    true,
                    "pray",
                    index
                ) { joined ->
                    if (joined) {
                        finish()
                        dialog.dismissSafely()
                    }
                }

                if (shown) {
                    finish()
                    dialog.dismissSafely()
                }
            }
        }, onShown)
    }

    /**
     * Restacks the cards from top to bottom: the quiz card 25dp below the label, the pray card
     * 16dp below the quiz card, and the button 40dp below the pray card. All three TOP constraints
     * are cleared first so that none of the old anchors survive. The 700 ms transition runs only
     * when animate is true. runCatching swallows layout errors.
     */
    fun applyCardConstraints(animate: Boolean) {
        runCatching {
            val root = viewBinding.cardChangeConstraintlayout
            val set = ConstraintSet()

            set.clone(root)

            set.clear(R.id.pray_card, ConstraintSet.TOP)

            set.clear(R.id.clQuiz, ConstraintSet.TOP)

            set.clear(R.id.tvQuizBtn, ConstraintSet.TOP)

            set.connect(
                R.id.clQuiz,
                ConstraintSet.TOP,
                R.id.tvLabel,
                ConstraintSet.BOTTOM,
                dp2px(this, 25f)
            )

            set.connect(
                R.id.pray_card,
                ConstraintSet.TOP,
                R.id.clQuiz,
                ConstraintSet.BOTTOM,
                dp2px(this, 16f)
            )

            set.connect(
                R.id.tvQuizBtn,
                ConstraintSet.TOP,
                R.id.pray_card,
                ConstraintSet.BOTTOM,
                dp2px(this, 40f)
            )

            val transition: Transition = CardTransition()
            transition.setDuration(700)
            if (animate) {
                TransitionManager.beginDelayedTransition(root, transition)
            }

            set.applyTo(root)
        }
    }

    /**
     * Returns true only when the guide was actually shown. A positive homePermissionTest value
     * disables the guide entirely, and the activity is re-checked after the suspending showGuide
     * call.
     */
    private suspend fun tryShowFloatWindowGuide(): Boolean {
        if (CloudConfigure.homePermissionTest > 0) return false

        if (FloatWindowGuideDialog.showGuide()) {
            if (!isActivityActive()) return false
            FloatWindowGuideDialog.show(this, "prayer_result")
            return true
        }

        return false
    }

    /**
     * The analytics event name depends on hasChallenge, so the same view can log either a task
     * event or a challenge event.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.prayResultBack -> {
                finish()
                DataReporter.reportEvent(if (hasChallenge) "pray_result_task_close_click" else "pray_result_challenge_close_click")
            }

            R.id.tvQuizBtn -> {
                if (hasChallenge) {
                    // In challenge mode an empty answer is submitted. Without a challenge,
                    // skipToNext is used instead.
                    completeWithAnswer("")
                } else skipToNext()
                DataReporter.reportEvent(if (hasChallenge) "pray_result_task_click" else "pray_result_challenge_click")
            }

            R.id.tvQuizBtnForComplete -> {
                skipToNext()
                DataReporter.reportEvent(if (hasChallenge) "pray_result_task_click" else "pray_result_challenge_click")
            }

            R.id.tvSkip -> {
                if (hasChallenge) {
                    completeWithAnswer("")
                } else skipToNext()
                DataReporter.reportEvent(if (hasChallenge) "pray_result_skip_task_click" else "pray_result_skip_challenge_click")
            }
        }
    }

    /**
     * The player is released only in the completion layout, because that is the only branch that
     * set up playback.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!hasChallenge) {
            viewBinding.playViewComplete.releasePlayer()
        }
    }

    /**
     * Runs again on every resume, so granting overlay permission in system settings hides the
     * reminder on return. The reminder needs both a missing overlay permission and fewer than
     * three prayers. The red dot stays visible until the reminder is clicked today.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch(Dispatchers.IO) {
            val canFloat = FloatWindowGuideDialog.hasOverlayPermission()
            val needShowReminderLayout = !canFloat && prayCount < 3
            val todayHasClicked = DailyTaskStore.todayHasReminderClicked()

            withContext(Dispatchers.Main) {
                if (isActivityActive()) {
                    viewBinding.rlReminderLayout.visibility =
                        if (needShowReminderLayout) View.VISIBLE else View.GONE
                    viewBinding.ivReminderRedDot.visibility =
                        if (!todayHasClicked) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (!hasChallenge) {
            // Pauses playback only for the completion layout, for the same reason as in onDestroy.
            viewBinding.playViewComplete.player.pause()
        }
    }


    /**
     * Loads the level index and quiz item off the main thread. If no quiz is found, the method
     * returns, quizBean stays null and the card keeps its default content. The activity is checked
     * again before the views are touched.
     */
    fun initQuizCard() {
        lifecycleScope.launch(Dispatchers.IO) {
            currLevelQuizNO = QuizLauncher.loadCurrentIndex()
            val bean = QuizFactory.loadLevelQuizByIndex() ?: return@launch
            quizBean = bean
            logDebug({ "initQuizCard currLevelQuizNO = $currLevelQuizNO bean = $quizBean" })
            withContext(Dispatchers.Main) {
                val quiz = quizBean ?: return@withContext
                if (!isActivityActive()) return@withContext
                QuizReporter.logOutShow(quiz, "pray_result_task")
                viewBinding.tvQuizTitle.text = quiz.question

                // Show the two options in random order
                var firstAnswer = quiz.answerText
                var secondAnswer = quiz.pickDistractor()
                // About half the time the options swap places, so the correct answer is not always
                // first. In that case pickDistractor is called a second time.
                if (Math.random() > 0.5) {
                    secondAnswer = quiz.answerText
                    firstAnswer = quiz.pickDistractor()
                }
                viewBinding.tvQuizAnswer1.text = firstAnswer
                viewBinding.tvQuizAnswer1.isSelected = true
                viewBinding.tvQuizAnswer2.text = secondAnswer
                viewBinding.tvQuizAnswer2.isSelected = true

                // Tapping the card outside the options submits an empty answer, just like the
                // challenge button does.
                viewBinding.clQuiz.setDebouncedClickListener {
                    completeWithAnswer("")
                }

                viewBinding.tvQuizAnswer1.setDebouncedClickListener {
                    completeWithAnswer(firstAnswer)
                }

                viewBinding.tvQuizAnswer2.setDebouncedClickListener {
                    completeWithAnswer(secondAnswer)
                }

                // Refresh moves this quiz to the end of the queue. Once that finishes, it opens
                // the level at the current index and closes this screen, but only if the activity
                // is still active.
                viewBinding.tvRefresh.setDebouncedClickListener {
                    QuizFactory.moveToEnd(
                        quiz,
                        "pray_result_task"
                    ) {
                        if (isActivityActive()) {
                            QuizLauncher.launchLevel(this@PrayResultTaskActivity, quizNoOfLevel = currLevelQuizNO)
                            finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes -1 in place of an answer together with the loaded quiz, which may still be null if
     * initQuizCard has not finished. The click is logged and the screen then closes.
     */
    fun skipToNext() {
        QuizLauncher.launchWithAnswer(this, quizBean, -1, currLevelQuizNO)
        QuizReporter.logOutClick(quizBean, "pray_result_task")
        finish()
    }

    /**
     * Hands the chosen text to QuizLauncher, where an empty string means no option was picked, and
     * then closes this screen.
     */
    private fun completeWithAnswer(answer: String) {
        logDebug({ "onQuizClick answer = $answer" })

        QuizLauncher.launchWithUserAnswer(this, quizBean, answer, currLevelQuizNO)

        finish()
    }
}
