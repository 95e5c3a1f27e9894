/*
 * Shows the result screen after a devotion session: it builds a prayer record, adds one devotion
 * step to the home data, and fills the page with a native ad, a reminder entry, a quiz teaser, a
 * completed-user count and a weekly tracker. initView wires all of this, sending storage and quiz
 * loading to IO and switching back to Main, where each UI update first checks that the activity is
 * still active. Every quiz tap goes through openQuiz, which hands a QuizNotifyBean to MainActivity
 * instead of opening a quiz screen here. onResume refreshes the reminder row and its red dot from
 * the overlay permission and today's click state.
 */
package com.ralveria.dasbible.module.pray

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import analytics.CloudConfigure
import analytics.DataReporter
import abtest.AbTestConfig
import ads.AdCallback
import app.fivestar.FiveStarDialogFragment
import app.home.HomeDataStorage
import app.home.StepType
import app.pray.PrayHelper
import app.quiz.QuizAnalytics
import app.quiz.QuizFactory
import app.quiz.QuizItem
import app.quiz.QuizLauncher
import app.util2.DayUtils
import app.util2.RandomUserNumber
import app.util2.TaskToastUtil
import app.util2.isActivityActive
import app.util2.setGlobalDebouncedClickListener
import com.ralveria.dasbible.R
import com.ralveria.dasbible.ad.AdManager
import ui.binding.DevotionResultBinding
import com.ralveria.dasbible.module.main.MainActivity
import com.ralveria.dasbible.module.web.SheepGameActivity
import com.ralveria.dasbible.notifier.BibleNormalNotificationData
import com.ralveria.dasbible.notifier.NormalType
import com.ralveria.dasbible.notifier.QuizNotification
import com.ralveria.dasbible.notifier.floatwindow.FloatWindowGuideDialog
import com.ralveria.dasbible.notifier.floatwindow.FloatWindowPermTipDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import entity.PrayerRecord
import daily.DailyTaskStore

/**
 * 祈祷结果页
 *
 */
class DevotionResultActivity : BaseResultActivity<DevotionResultBinding>(), View.OnClickListener {

    override fun getBindingInflater(): (LayoutInflater) -> DevotionResultBinding = DevotionResultBinding::inflate

    val displayMode: Int get() = 2

    /**
     * Stamps the record with the current time, a date key from PrayHelper and the weekday, and
     * fixes its type at 3.
     */
    override fun buildRecord(): PrayerRecord = PrayerRecord().apply {
        timestamp = System.currentTimeMillis()
        type = 3
        date = PrayHelper.formatDateKey(System.currentTimeMillis())
        dayOfWeek = DayUtils.dayOfWeek()
    }

    override fun initView() {
        lifecycleScope.launch {
            // addStepByType returns the updated home data, so the toast appears only when the
            // count after this addition is exactly 1; later visits that raise it to 2 or more show
            // nothing.
            val homeData = HomeDataStorage.addStepByType(StepType.DEVOTION, 1L)
            if (CloudConfigure.isHomeV4Enabled() && homeData.devotionStep == 1L) {
                TaskToastUtil.show(this@DevotionResultActivity, 4)
            }
        }
        viewBinding.prayResultBack.setGlobalDebouncedClickListener { finish() }
        viewBinding.prayGameCardBg.setOnClickListener(this)
        viewBinding.rlReminderLayout.setGlobalDebouncedClickListener {
            FloatWindowPermTipDialog.show(this, "type_result", "devotion")
            // The click is written first and then read back, so the red dot reflects the stored
            // state; if marking succeeded, todayHasReminderClicked hides the dot.
            lifecycleScope.launch(Dispatchers.IO) {
                DailyTaskStore.markReminderClicked()
                val hasClicked = DailyTaskStore.todayHasReminderClicked()
                withContext(Dispatchers.Main) {
                    if (!this@DevotionResultActivity.isActivityActive()) return@withContext
                    viewBinding.ivReminderRedDot.visibility = if (hasClicked) View.GONE else View.VISIBLE
                }
            }
        }
        loadNativeAd()
        DataReporter.reportEvent("devotion_result_page_show")
        // The rating dialog is only a fallback: it is offered just when tryShowFloatWindow returns
        // false, so this path never shows both dialogs.
        MainScope().launch {
            val shown = tryShowFloatWindow()
            if (!shown) {
                if (!this@DevotionResultActivity.isActivityActive()) return@launch
                FiveStarDialogFragment.showIfNeeded(this@DevotionResultActivity)
            }
        }

        CoroutineScope(Dispatchers.IO).launch {
            // A null quiz returns early and leaves the quiz card with its layout defaults and no
            // click handlers.
            val item = QuizFactory.loadLevelQuizByIndex() ?: return@launch
            withContext(Dispatchers.Main) {
                if (!this@DevotionResultActivity.isActivityActive()) return@withContext
                viewBinding.prayResultQuizName.text = item.questionText
                val answerChoices = item.parseAnswerChoices()
                // selectIndex is the correct answer's position and notSelectIndex picks the other
                // of the first two slots: for choices [A, B, C] with answer B, selectIndex is 1
                // and notSelectIndex 0; for answer A they are 0 and 1. If the answer is missing
                // from the list, selectIndex is -1 and notSelectIndex 0.
                val selectIndex = answerChoices.indexOf(item.answerText)
                val notSelectIndex = if (selectIndex == 0) 1 else 0
                // getOrNull yields null text instead of throwing when there are fewer than two
                // choices.
                val notSelectStr = answerChoices.getOrNull(notSelectIndex)
                // The flag only decides whether the correct answer sits on the first or second
                // button; each button always passes the index matching the text it shows.
                if (AbTestConfig.quizSwap.isEnabled()) {
                    viewBinding.prayResultQuizAnswerOne.text = item.answerText
                    viewBinding.prayResultQuizAnswerOne.setGlobalDebouncedClickListener {
                        openQuiz(item, selectIndex)
                    }
                    viewBinding.prayResultQuizAnswerTwo.text = notSelectStr
                    viewBinding.prayResultQuizAnswerTwo.setGlobalDebouncedClickListener {
                        openQuiz(item, notSelectIndex)
                    }
                } else {
                    viewBinding.prayResultQuizAnswerOne.text = notSelectStr
                    viewBinding.prayResultQuizAnswerOne.setGlobalDebouncedClickListener {
                        openQuiz(item, notSelectIndex)
                    }
                    viewBinding.prayResultQuizAnswerTwo.text = item.answerText
                    viewBinding.prayResultQuizAnswerTwo.setGlobalDebouncedClickListener {
                        openQuiz(item, selectIndex)
                    }
                }
                // Tapping the card itself passes -1 as the chosen index, and the swap button does
                // the same with swap set.
                viewBinding.prayQuizCardBg.setGlobalDebouncedClickListener {
                    openQuiz(item, -1)
                }
                viewBinding.tvSwap.setGlobalDebouncedClickListener {
                    openQuiz(item, -1, swap = true)
                }
                QuizAnalytics.logOutShow(item.idValue, "devotion_result")
            }
        }

        // The count arrives in a callback, so the activity check keeps the label from being set
        // after the screen is gone.
        RandomUserNumber.getQuizNum {
            if (!isActivityActive()) return@getQuizNum
            viewBinding.tvUserNum.text = getString(R.string.completed_user_today, it)
        }
    }

    override fun showWeekData(value: List<Int>) {
        viewBinding.prayWeaklyTracker.setThisWeekData(value)
    }

    /**
     * The ad container stays hidden unless the ad reports it was shown, and is hidden again on
     * failure; the activity lifecycle is passed along with the callback.
     */
    fun loadNativeAd() {
        AdManager.showNativeAd2(
            this,
            "WB_Devotion_end_native",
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

    fun openQuiz(quiz: QuizItem, index: Int, swap: Boolean = false) {
        DataReporter.reportEvent("devotion_result_page_quiz_click")
        CoroutineScope(Dispatchers.IO).launch {
            // The current quiz index is read on IO and carried in the bean together with the
            // chosen index and swap flag, so MainActivity receives everything it needs through the
            // jump_type extra.
            val curIndex = QuizLauncher.loadCurrentIndex()
            CoroutineScope(Dispatchers.Main).launch {
                if (!this@DevotionResultActivity.isActivityActive()) return@launch
                val context: Context = this@DevotionResultActivity
                val intent = Intent(this@DevotionResultActivity, MainActivity::class.java)
                val bean = QuizNotification.QuizNotifyBean(quiz, index, curIndex, swap)
                intent.putExtra("jump_type", BibleNormalNotificationData(NormalType.Quiz, bean))
                // Extras tell MainActivity to skip the splash ad and name this page as the source.
                intent.putExtra("extra_no_splash_ad", true)
                intent.putExtra("jump_from", "devotion_result")
                intent.putExtra("jump_style", "")
                context.startActivity(intent)
            }
        }
    }

    suspend fun tryShowFloatWindow(): Boolean {
        // A positive homePermissionTest turns the guide off entirely on this page.
        if (CloudConfigure.homePermissionTest > 0) return false
        if (FloatWindowGuideDialog.showGuide()) {
            // Returns false when the guide is due but the activity is no longer active, which also
            // stops the rating dialog from being tried.
            if (!this@DevotionResultActivity.isActivityActive()) return false
            FloatWindowGuideDialog.show(this@DevotionResultActivity, "devotion_result")
            return true
        }
        return false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.pray_result_back -> finish()
            R.id.pray_game_card_bg -> {
                DataReporter.reportEvent("devotion_play_click")
                SheepGameActivity.start(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch(Dispatchers.IO) {
            // Both values are read on IO and applied together on Main.
            val hasOverlay = FloatWindowGuideDialog.hasOverlayPermission()
            val clicked = DailyTaskStore.todayHasReminderClicked()
            withContext(Dispatchers.Main) {
                if (!this@DevotionResultActivity.isActivityActive()) return@withContext
                // The reminder row is only useful without overlay permission, so granting it hides
                // the row on the next resume.
                viewBinding.rlReminderLayout.visibility = if (hasOverlay) View.GONE else View.VISIBLE
                viewBinding.ivReminderRedDot.visibility = if (clicked) View.GONE else View.VISIBLE
            }
        }
    }

    companion object {

        /**
         * Opens the page with no extras; everything it shows is loaded in initView.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, DevotionResultActivity::class.java))
        }
    }
}
