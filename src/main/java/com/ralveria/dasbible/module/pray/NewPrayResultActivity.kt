/*
 * Result screen shown after a prayer session. It stores a PrayRecord whose type depends on the
 * is_morning extra, fills a weekly tracker, shows a reminder row driven by the view model and
 * hides a native ad container until the ad shows. On entry it shows at most one dialog in a chain:
 * the float-window guide, then the community dialog, then the five-star prompt. It loads a level
 * quiz off the main thread, shows it on the main thread and reports analytics tagged with the same
 * pray_now, morning_pray or night_pray label.
 */
package com.ralveria.dasbible.module.pray

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import analytics.CloudConfigure
import analytics.DataReporter
import app.pray.PrayHelper
import app.quiz.QuizAnalytics
import app.quiz.QuizFactory
import app.quiz.QuizItem
import app.quiz.QuizLauncher
import quiz.QuizStore
import app.util2.DayUtils
import app.util2.RandomUserNumber
import app.util2.isActivityActive
import app.util2.setGlobalDebouncedClickListener
import app.fivestar.FiveStarDialogFragment
import model.PrayRecord
import com.ralveria.dasbible.R
import com.ralveria.dasbible.ad.AdManager
import ui.binding.ActivityNewPrayResultBinding
import com.ralveria.dasbible.module.web.SheepGameActivity
import com.ralveria.dasbible.notifier.floatwindow.FloatWindowGuideDialog
import com.ralveria.dasbible.notifier.floatwindow.FloatWindowPermTipDialog
import community.dialog.CommunityDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import pray.viewmodel.DevotionViewModel
import ads.AdCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NewPrayResultActivity :
    BaseResultActivity<ActivityNewPrayResultBinding>(), View.OnClickListener {

    val viewModel: DevotionViewModel by viewModels()

    override fun getBindingInflater() = ActivityNewPrayResultBinding::inflate
    override fun getResultType() = 1

    override fun buildResultRecord(): PrayRecord = PrayRecord().apply {
        timestamp = System.currentTimeMillis()
        // A missing is_morning extra counts as morning, so it gives type 1; only an explicit false
        // gives 2.
        type = if (intent.getBooleanExtra("is_morning", true)){
            1
        }else{
            2
        }
        dateKey = PrayHelper.formatDateKey(System.currentTimeMillis())
        weekday = DayUtils.dayOfWeek()
    }

    private fun initAdView() {
        // The ad container stays in whatever visibility the layout sets until onAdShow makes it
        // visible; onAdHide collapses it with GONE so it takes no space.
        AdManager.showNativeAd2(this,
            "WB_Verse_end_native", binding.nativeAdView, object : AdCallback() {
                override fun onAdShow() {
                    super.onAdShow()
                    binding.clResultNativeAdView.visibility = View.VISIBLE
                }

                override fun onAdHide() {
                    super.onAdHide()
                    binding.clResultNativeAdView.visibility = View.GONE
                }
            }, lifecycle)
    }

    /**
     * The intent and missing-extra cases both fall back to true, which matches the default in
     * buildResultRecord.
     */
    val isMorning by lazy {
        intent?.getBooleanExtra("is_morning", true) ?: true
    }

    /**
     * Read once and cached; it defaults to false, so only an explicit extra marks the session as
     * pray-now.
     */
    val isPrayNow by lazy {
        intent?.getBooleanExtra("is_pray_now", false) ?: false
    }


    override fun initView() {
        binding.resultBack.setOnClickListener(this)

        binding.rlReminderLayout.setGlobalDebouncedClickListener {
            FloatWindowPermTipDialog.show(this, "type_result", "pray")
            viewModel.updateReminderClickStamp()
        }
        binding.weeklyTracker.setTrackerStyle(
            color = ResourcesCompat.getColor(resources, R.color.white_40a, null),
            doneIcon = R.drawable.pray_new_result_days_icon
        )
        observeReminder()
        initAdView()
        val bundle = Bundle()
        // pray_now takes precedence over the morning flag; for example, isPrayNow true with
        // isMorning false reports "pray_now", not "night_pray".
        bundle.putString("type",
            if (isPrayNow) "pray_now" else if (isMorning) "morning_pray" else "night_pray")
        DataReporter
            .reportEvent("pray_result_page_show", bundle)

        // The dialogs are chained so that at most one shows per visit. The community dialog is
        // tried only if the guide was not shown and the activity is still active. The five-star
        // prompt follows only when the community dialog reports false, which includes the case
        // where it cannot show at all.
        lifecycleScope.launch {
            val dialogShown = tryShowFloatWindowGuid()
            if (!dialogShown) {
                if (!isActivityActive(this@NewPrayResultActivity)) return@launch
                tryShowCommunityDialog { accepted ->
                    if (!accepted) {
                        FiveStarDialogFragment.show(this@NewPrayResultActivity)
                    }
                }
            }
        }

        CoroutineScope(Dispatchers.IO).launch {
            // When no quiz is available, the coroutine ends here, so nothing is shown or reported.
            val quizEntity = QuizFactory.loadLevelQuizByIndex() ?: return@launch
            withContext(Dispatchers.Main) {
                showQuiz(quizEntity)
            }
            // This report runs back on the IO context only after showQuiz has finished on the main
            // thread.
            QuizAnalytics.reportResult(quizEntity.id, "new_pray_result",
                if (isPrayNow) "pray_now" else if (isMorning) "morning_pray" else "night_pray")
        }

        RandomUserNumber.getQuizNum { numStr ->
            if (isActivityActive(this)) {
                binding.userNum.text = getString(R.string.completed_user_today, numStr)
            }
        }
    }

    override fun onWeekDataLoaded(value: List<Int>) {
        binding.weeklyTracker.setThisWeekData(value)
        // The tracker is filled with the week's data before the devotion UI data load is
        // triggered.
        viewModel.loadDevotionUIData()
    }

    fun observeReminder() {
        viewModel.getReminderState().observe(this) { st ->
            binding.rlReminderLayout.visibility = if (st.isHasPerm) View.GONE else View.VISIBLE
            if (!st.isHasPerm) {
                binding.reminderRedDot.visibility =
                    if (st.isClickedToday) View.GONE else View.VISIBLE
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.pray_result_back -> {
                finish()
            }

            // The game card click reports its event before opening the game screen.
            R.id.pray_game_card_bg -> {
                DataReporter.reportEvent("pray_play_click")
                SheepGameActivity.start(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The reminder state is re-read on every resume, so a permission change made elsewhere
        // reaches the observer and updates the row.
        viewModel.refreshReminderState()
    }

    // Reports the quiz click, then loads the quiz count off the main thread before opening the quiz
    private fun quizIntent(quiz: QuizItem, index: Int, fromDialog: Boolean = false) {
        val bundle = Bundle()
        bundle.putString("type",
            if (isPrayNow) "pray_now" else if (isMorning) "morning_pray" else "night_pray")
        // The raw flags are sent alongside the combined label.
        bundle.putBoolean("isMorning", isMorning)
        bundle.putBoolean("isPrayNow", isPrayNow)
        DataReporter.reportEvent("pray_result_page_quiz_click", bundle)

        CoroutineScope(Dispatchers.IO).launch {
            val quizCount = QuizStore.loadCount()
            // QuizStore.loadCount runs on IO, and the launch is posted back to the main thread
            // with that count.
            CoroutineScope(Dispatchers.Main).launch {
                QuizLauncher.launch(this@NewPrayResultActivity, quiz, index, quizCount, fromDialog)
            }
        }
    }

    private suspend fun tryShowFloatWindowGuid(): Boolean {
        // A positive homePermissionTest value disables the guide entirely. The function returns
        // true only when the guide was actually shown, which tells the caller to skip the other
        // dialogs.
        if (CloudConfigure.homePermissionTest > 0) {
            return false
        }
        if (!FloatWindowGuideDialog.showGuide()) {
            return false
        }
        if (!isActivityActive(this)) return false
        FloatWindowGuideDialog.show(this, "prayer_result")
        return true
    }

    suspend fun tryShowCommunityDialog(onShown: (accepted: Boolean) -> Unit) {
        // The callback is invoked with false right away so that the caller can fall through to the
        // five-star prompt.
        if (!CommunityDialog.canShowAd(this)) {
            onShown.invoke(false)
            return
        }
        CommunityDialog.showDialog(
            this,
            ensure = { memberCount, dialog ->
                lifecycleScope.launch {
                    val entity = QuizFactory.loadLevelQuizByIndex() ?: return@launch
                    showQuiz(entity)
                }
            },
            onShown = onShown,
        )
    }

}
