/*
 * Runs the home screen, which shows quiz, prayer, Bible and devotion cards with progress rings and
 * a notification reminder entry. Each homeData emission from the activity-scoped HomeViewModel
 * goes through updateDayInfo and bindDayInfo into a chain of progress animations. Each card's
 * completion callback starts the next one, so quiz, prayer, Bible and devotion always animate in
 * that order. DevotionViewModel's reminder state switches the bell, red dot and notification card
 * on and off. A reminder click may start a permission request and set permissionRequested, and the
 * next onResume uses that flag to check the result once.
 */
package app.home2

import android.animation.LayoutTransition
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ralveria.dasbible.ad.hotstart.HotStartAdManager
import com.ralveria.dasbible.module.main.MainActivity
import com.ralveria.dasbible.module.mine.view.MineActivity
import com.ralveria.dasbible.module.pray.DevotionActivity
import com.ralveria.dasbible.module.pray.InPrayerActivity
import com.ralveria.dasbible.module.pray.PrayActivity
import com.ralveria.dasbible.notifier.floatwindow.OverlayPermInvisibleMan
import com.ralveria.dasbible.notifier.floatwindow.PermissionRetainActivity
import com.ralveria.dasbible.notifier.floatwindow.PermissionAuthGuideDialog
import com.ralveria.dasbible.notifier.floatwindow.FloatWindowGuideDialog
import com.ralveria.dasbible.notifier.floatwindow.FloatWindowPermTipDialog
import app.prefs.NotificationCardPrefs
import com.ralveria.dasbible.notifier.guide.notification.NotificationGuideMainActivity
import com.ralveria.dasbible.notifier.guide.notification.NotificationPermissionHelper
import analytics.BaseBindingFragment
import analytics.CloudConfigure
import analytics.DataReporter
import abtest.AbTest
import app.pray.PrayHelper
import app.quiz.QuizItem
import app.quiz.QuizLauncher
import app.quiz.QuizAnalytics
import app.quiz.QuizFactory
import app.home.HomeData
import app.util2.DayUtils
import app.util2.isFragmentActive
import app.util2.setGlobalDebouncedClickListener
import app.util2.logDebug
import pray.viewmodel.DevotionViewModel
import home.viewmodel.HomeViewModel
import ui.binding.HomeV4Binding
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class HomeV4Fragment : BaseBindingFragment<HomeV4Binding>() {

    /**
     * Scoped to the host activity, so other fragments in the same activity share this instance;
     * the devotion model below belongs to this fragment only.
     */
    private val viewModel by activityViewModels<HomeViewModel>()
    private val devotionViewModel by viewModels<DevotionViewModel>()
    /**
     * Last accepted home data; only its dateFormat is compared, to decide when the date list needs
     * a refresh.
     */
    private var dayInfo: HomeData? = null

    /**
     * Lets onStart tell the first start from later ones.
     */
    private var started = false
    /**
     * Set just before a permission flow leaves this screen; onResume reads it once and clears it.
     */
    private var permissionRequested = false
    /**
     * Stays -1 until onViewCreated seeds it with the current time.
     */
    private var lastTickTime: Long = -1

    // Any quiz change marks home data as stale, so it reloads on the next refresh. Added with
    // the view, removed in onDestroyView.
    private val sping: (Int, Int) -> Unit = { _, _ ->
        viewModel.setNeedRefresh(true)
    }

    companion object {
        const val TAG = "HomeV4Fragment"

        fun newInstance(): HomeV4Fragment {
            return HomeV4Fragment()
        }
    }

    // Reloads the home data once the day has changed
    private val timeTickReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Ticks can still arrive between view teardown and unregistering, so inactive
            // fragments ignore them.
            if (!this@HomeV4Fragment.isFragmentActive()) return
            if (Intent.ACTION_TIME_TICK == intent?.action) {
                val curTime = System.currentTimeMillis()
                // Ticks arrive about once a minute, so a tick at 23:59 does nothing and the next
                // tick at 00:00 reloads. lastTickTime then moves to the new day, so later ticks
                // that day do nothing.
                if (!DayUtils.isSameDayMillis(lastTickTime, curTime)) {
                    lastTickTime = curTime
                    viewModel.loadHomeData(true)
                }
            }
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> HomeV4Binding =
        HomeV4Binding::inflate

    /**
     * Shown or hidden fragments do not go through onResume again, so a fragment that becomes
     * visible refreshes reminder state and reloads home data here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            logDebug({ "onHiddenChanged, isHidden=$hidden, do devotionViewModel.refreshReminderState()" }, { TAG })
            devotionViewModel.refreshReminderState()
            viewModel.loadHomeData(true, true)
        } else {
            logDebug({ "onHiddenChanged, isHidden=$hidden" }, { TAG })
        }
    }

    override fun onResume() {
        super.onResume()
        logDebug({ "onResume, isHidden=$isHidden, do devotionViewModel.refreshReminderState()" }, { TAG })
        devotionViewModel.refreshReminderState()

        // Clearing the flag first means one request causes at most one check. The branch reads the
        // same guide type as requestNotificationPermission, so it checks the permission that was
        // requested. If the permission is still missing, the retain screen for that type opens.
        if (permissionRequested) {
            permissionRequested = false
            val act = activity
            if (act != null) {
                val useNew = CloudConfigure.permissionGuideType() == 2
                if (useNew) {
                    if (!NotificationPermissionHelper.hasPostNotificationPermission(act)) {
                        PermissionRetainActivity.launch(act, PermissionRetainActivity.TYPE_NOTIFICATION)
                    }
                } else {
                    if (!FloatWindowGuideDialog.hasOverlayPermission()) {
                        PermissionRetainActivity.launch(act, PermissionRetainActivity.TYPE_OVERLAY)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Nothing loads on the first start. On later starts, such as returning from another
        // activity, data reloads only while the fragment is not hidden.
        if (!started) {
            started = true
        } else {
            if (!isHidden) {
                viewModel.loadHomeData(true, true)
            }
        }
        // Reported on every start, including the first.
        DataReporter.trackEvent("prayer_page_show", styleGid = "s4")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Seeding with now means the first tick on the same day does not trigger a reload.
        lastTickTime = System.currentTimeMillis()
        // Registration and unregistration are both wrapped in runCatching. A failed registration
        // is then ignored, and unregistering a receiver that was never registered does not throw
        // out of onDestroyView.
        runCatching {
            context?.registerReceiver(timeTickReceiver, IntentFilter(Intent.ACTION_TIME_TICK))
        }

        setupViews()
        observeData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        runCatching {
            context?.unregisterReceiver(timeTickReceiver)
        }
        // Removes the listener added in setupViews, so QuizFactory no longer calls into this
        // fragment after its view is gone.
        QuizFactory.removeQuizChangeListener(sping)
    }

    private fun setupViews() {
        // Without a binding nothing is wired, including the quiz listener and the entry animation.
        val binding = binding ?: return
        refreshNotificationCardVisible()

        // Layout transition
        val transition = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.CHANGE_APPEARING)
            enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
            enableTransitionType(LayoutTransition.APPEARING)
            enableTransitionType(LayoutTransition.DISAPPEARING)
            setDuration(300)
        }
        binding.llContent.layoutTransition = transition

        // Click listeners
        binding.vwReminder.setGlobalDebouncedClickListener { onIconClick(it) }
        binding.cardNotification.container.setGlobalDebouncedClickListener { onCardClick(it) }
        // The card hides at once; hideNotificationCard runs separately in a coroutine.
        binding.cardNotification.close.setGlobalDebouncedClickListener { onCloseClick(binding, it) }

        // Scroll listener
        binding.nsvContainer.setOnScrollChangeListener(ScrollListener(binding))

        binding.cardPrayer.vwBg.setGlobalDebouncedClickListener { onPrayClick() }
        binding.cardQuiz.vwBg.setGlobalDebouncedClickListener { onQuizBackgroundClick(binding, it) }
        binding.cardQuiz.tvAnswer1.setGlobalDebouncedClickListener { onAnswer1Click(binding, it) }
        binding.cardQuiz.tvAnswer2.setGlobalDebouncedClickListener { onAnswer2Click(binding, it) }

        binding.cardDevotion.vwBg.setGlobalDebouncedClickListener { onDevotionClick() }
        binding.cardBible.background.setGlobalDebouncedClickListener { onBibleCardClick() }

        binding.meEntry.setGlobalDebouncedClickListener { onEntryClick(it) }

        QuizFactory.addQuizChangeListener(sping)

        showMainLayout()
    }

    /**
     * The content stays invisible until startLayoutAnimation runs. post defers that call until
     * after layout, so every child already has its size when the entry animation begins.
     */
    fun showMainLayout() {
        val binding = binding ?: return
        binding.llContent.apply {
            visibility = View.INVISIBLE
            (activity as? MainActivity)?.hideBottom(false, true)
            this.post { startLayoutAnimation(this, this@HomeV4Fragment) }
        }
    }

    private fun observeData() {
        // With permission, every reminder view is hidden. Without it, the bell and reminder area
        // show, and the red dot shows only if the reminder has not been clicked today. The
        // notification card is never made visible here; refreshNotificationCardVisible can only
        // hide it.
        devotionViewModel.reminderState.observe(viewLifecycleOwner) { state ->
            logDebug({ "observeData.reminderState.onChanged, hasPerm=${state.hasPerm}, hasClickedToday=${state.hasClickedToday}" }, { TAG })
            if (state.hasPerm) {
                binding?.vwReminder?.visibility = View.GONE
                binding?.cardNotification?.root?.visibility = View.GONE
                binding?.ivReminderBell?.visibility = View.GONE
                binding?.ivReminderRedDot?.visibility = View.GONE
            } else {
                binding?.vwReminder?.visibility = View.VISIBLE
                binding?.ivReminderBell?.visibility = View.VISIBLE
                refreshNotificationCardVisible()
                if (state.hasClickedToday) {
                    binding?.ivReminderRedDot?.visibility = View.GONE
                } else {
                    binding?.ivReminderRedDot?.visibility = View.VISIBLE
                }
            }
            logDebug({ "observeData.reminderState.onChanged, viewBinding?.ivReminderRedDot?.visibility=${binding?.ivReminderRedDot?.visibility}" }, { TAG })
        }
        // quizItem may be null, and then no quiz observer is registered at all.
        viewModel.quizItem?.observe(viewLifecycleOwner) { quiz ->
            if (quiz == null) return@observe
            val card = binding?.cardQuiz ?: return@observe
            val oldQuiz = card.root.tag as? QuizItem
            // The card's tag holds the quiz on display, so an emission with the same id skips
            // re-rendering and a duplicate show report. The click handlers also read the quiz from
            // this tag.
            if (oldQuiz != null && oldQuiz.id == quiz.id) return@observe
            QuizAnalytics.reportShow(quiz.id, "home_card", "s4")
            card.root.tag = quiz
            card.tvQuestion.text = quiz.question
            val options = quiz.parseAnswerChoices()
            val answer = quiz.answer
            // The other option is the first one that is not the answer
            val other = options.getOrNull(if (options.indexOf(answer) != 0) 0 else 1)
            // The A/B flag decides whether the correct answer sits on the first or the second
            // button.
            if (AbTest.swapEnabled()) {
                card.tvAnswer1.text = answer
                card.tvAnswer2.text = other
            } else {
                card.tvAnswer1.text = other
                card.tvAnswer2.text = answer
            }
        }
        // Loads are started before homeData is observed, so an emission from initData reaches the
        // observer registered just below.
        devotionViewModel.getDevotionUIData()
        viewModel.initData()
        // The first emission is stored. A later one replaces it and refreshes dlvContainer only
        // when its dateFormat differs. Every emission, same date or not, still runs updateDayInfo
        // and restarts the animation chain.
        viewModel.homeData.observe(viewLifecycleOwner) { data ->
            val old = dayInfo
            if (old == null) {
                dayInfo = data
            } else if (old.dateFormat != data.dateFormat) {
                dayInfo = data
                binding?.dlvContainer?.refresh()
            }
            updateDayInfo(data)
        }
    }

    /**
     * bibleStep is compared with 5 * 60 * 1000, so the goal is five minutes in milliseconds. For
     * example, 150000 gives a target of 0.5. The ring animates only if the value already animated
     * is below the goal and the step has grown. When it finishes, the devotion animation starts.
     */
    fun startBibleAnimation(dayInfo: HomeData) {
        logDebug({ "startBibleAnimation" }, { TAG })
        val target = dayInfo.bibleStep.toFloat() / 1000 / 60 / 5
        val playAni = if (dayInfo.bibleAniStep < 5 * 60 * 1000) {
            dayInfo.bibleStep > dayInfo.bibleAniStep
        } else false
        // The start hook runs only when this update reaches the full five minutes.
        if (playAni && dayInfo.bibleStep >= 5 * 60 * 1000) {
            lifecycleScope.launch { playBibleStartDelay() }
        }
        binding?.cardBible?.progress?.setProgress(target, playAni) {
            if (playAni) {
                lifecycleScope.launch { playBibleEndDelay() }
            }
            startDevotionAnimation(dayInfo)
        }
    }

    /**
     * The prayer goal is one step, so the target is 0 or 1 and the ring animates only when going
     * from below 1 to above the animated value. When it finishes, the Bible animation starts.
     */
    fun startPrayAnimation(dayInfo: HomeData) {
        logDebug({ "startPrayAnimation" }, { TAG })
        val curProgress = dayInfo.prayStep
        val playAni = dayInfo.prayAniStep < 1L && dayInfo.prayStep > dayInfo.prayAniStep
        val target = curProgress.toFloat() / 1
        if (playAni && dayInfo.prayStep >= 1L) {
            lifecycleScope.launch { playPrayStartDelay() }
        }
        binding?.cardPrayer?.pvProgress?.setProgress(target, playAni, { progress ->
            updatePrayProgressText(progress)
        }) {
            if (playAni) {
                lifecycleScope.launch { playPrayEndDelay() }
            }
            startBibleAnimation(dayInfo)
        }
    }

    private fun updatePrayProgressText(text: Float) {
        // Truncates progress times the goal, so 0.6 shows "0/1" and 1.0 shows "1/1".
        val progressText = "${(text * 1).toInt()}/${1}"
        binding?.cardPrayer?.tvProgress1?.text = progressText
    }

    /**
     * This is the first animation in the chain, with a goal of three quizzes. For example,
     * quizStep 2 gives a target of about 0.667, and with quizAniStep 1 the ring animates from the
     * old value. When it finishes, the prayer animation starts.
     */
    fun startQuizAnimation(dayInfo: HomeData) {
        logDebug({ "startQuizAnimation" }, { TAG })
        val target = dayInfo.quizStep.toFloat() / 3
        val playAni = if (dayInfo.quizAniStep < 3) {
            dayInfo.quizStep > dayInfo.quizAniStep
        } else false
        if (playAni && dayInfo.quizStep >= 3) {
            lifecycleScope.launch { playQuizStartDelay() }
        }
        binding?.cardQuiz?.pvProgress?.setProgress(
            target, playAni, { updateQuizProgressText(it) }
        ) {
            if (playAni) {
                lifecycleScope.launch { playQuizEndDelay() }
            }
            startPrayAnimation(dayInfo)
        }
    }

    private fun updateQuizProgressText(text: Float) {
        // The text follows each animation frame; 0.667 × 3 ≈ 2.0 truncates to "2/3", and any value
        // just below 2.0 would show "1/3".
        val progressText = "${(text * 3).toInt()}/${3}"
        binding?.cardQuiz?.tvProgress?.text = progressText
    }

    /**
     * The call runs in lifecycleScope, so a chain is not started for a fragment whose lifecycle is
     * already destroyed.
     */
    fun updateDayInfo(data: HomeData) {
        lifecycleScope.launch { bindDayInfo(data) }
    }

    /**
     * This is the last animation in the chain and starts nothing after it finishes.
     */
    fun startDevotionAnimation(dayInfo: HomeData) {
        logDebug({ "startDevotionAnimation" }, { TAG })
        val target = dayInfo.devotionStep.toFloat() / 1
        val playAni = dayInfo.devotionAniStep < 1L && dayInfo.devotionStep > dayInfo.devotionAniStep
        if (playAni && dayInfo.devotionStep >= 1L) {
            lifecycleScope.launch { playDevotionDelay() }
        }
        binding?.cardDevotion?.pvProgress?.setProgress(target, playAni, { progress ->
            updateDevotionProgressText(progress)
        }) {
            if (playAni) {
                lifecycleScope.launch { playDevotionEndDelay() }
            }
        }
    }

    private fun updateDevotionProgressText(text: Float) {
        val progressText = "${(text * 1).toInt()}/${1}"
        binding?.cardDevotion?.tvProgress1?.text = progressText
    }

    // ========== 事件处理 ==========

    /**
     * Hides the notification card when it should no longer be shown.
     */
    fun refreshNotificationCardVisible() {
        // The prefs check runs in a coroutine and can only hide the card, never show it.
        lifecycleScope.launch {
            if (NotificationCardPrefs.shouldHide()) {
                binding?.cardNotification?.root?.isVisible = false
            }
        }
    }

    /**
     * A guide type above 0 goes to requestNotificationPermission, which splits again on type 2.
     * Otherwise the float-window tip dialog opens. The click stamp is updated in both cases, but
     * only while an activity is attached.
     */
    fun onReminderClick(from: String) {
        logDebug({ "onReminderClick, do devotionViewModel.updateReminderClickStamp()" }, { "HomeS4Frg" })
        DataReporter.trackEvent("home_reminder_click", styleGid = "s4", fromGid = from)
        activity?.let { act ->
            val useNew = CloudConfigure.permissionGuideType() > 0
            if (useNew) {
                requestNotificationPermission(act, from)
            } else {
                FloatWindowPermTipDialog.show(act, "type_home")
            }
            devotionViewModel.updateReminderClickStamp()
        }
    }

    /**
     * The view hides synchronously, so the card disappears even before the coroutine runs.
     */
    private fun onCloseClick(binding: HomeV4Binding, v: View) {
        lifecycleScope.launch { hideNotificationCard() }
        binding.cardNotification.root.isVisible = false
    }

    /**
     * Only a MainActivity host switches to tab 1. For any other host the click does nothing and is
     * not reported.
     */
    fun onBibleCardClick() {
        val act = activity
        if (act is MainActivity) {
            act.switchToTab(1)
            DataReporter.trackEvent("home_bible_card_page_click", styleGid = "s4", placementGid = "card_big")
        }
    }

    private fun onDevotionClick() {
        // requireActivity throws if the fragment is detached; this is reached only through click
        // listeners set on the live view.
        DevotionActivity.start(requireActivity())
        DataReporter.trackEvent("home_devotion_card_page_click", styleGid = "s4", placementGid = "card_big")
    }

    /**
     * Opens the quiz with no choice. openQuizCard returns early if no quiz has been bound to the
     * tag yet.
     */
    private fun onQuizBackgroundClick(binding: HomeV4Binding, v: View) {
        val quiz = binding.cardQuiz.root.tag as? QuizItem
        openQuizCard(-1, "", quiz)
    }

    private fun onAnswer1Click(binding: HomeV4Binding, v: View) {
        // A button with null text ignores the click.
        val choice = binding.cardQuiz.tvAnswer1.text?.toString() ?: return
        val quiz = binding.cardQuiz.root.tag as? QuizItem
        openQuizCard(1, choice, quiz)
    }

    private fun onAnswer2Click(binding: HomeV4Binding, v: View) {
        val choice = binding.cardQuiz.tvAnswer2.text?.toString() ?: return
        val quiz = binding.cardQuiz.root.tag as? QuizItem
        openQuizCard(2, choice, quiz)
    }

    /**
     * Index codes: -2 opens the level screen, -1 opens the quiz with its answer, and any other
     * value passes the user's choice. The handlers in this class only pass -1, 1 or 2. A null quiz
     * means no launch, no refresh flag and no analytics.
     */
    private fun openQuizCard(index: Int, choiceText: String, quiz: QuizItem?) {
        if (quiz == null) return
        val faith = viewModel.quizLevel
        if (-2 == index) {
            QuizLauncher.launchLevel(requireActivity(), quizNoOfLevel = faith)
        } else if (-1 == index) {
            QuizLauncher.launchWithAnswer(requireActivity(), quiz, -1, faith)
        } else {
            QuizLauncher.launchWithUserAnswer(requireActivity(), quiz, choiceText, faith)
        }
        // Marks home data stale, so returning from the quiz reloads progress.
        viewModel.setNeedRefresh(true)
        QuizAnalytics.reportClick(quiz.id, "home_card", "s4")
        val bundle = Bundle()
        bundle.putString("btn", index.toString())
        bundle.putString("type", "card_big")
        bundle.putString("style", "s4")
        DataReporter.logEventBundle("home_quiz_card_page_click", bundle)
    }

    /**
     * The screen opens only once prayUiData has a value. prayNow leads into the prayer session,
     * and otherwise the prayer page opens. The click event is always logged, with a morning or
     * night placement from PrayHelper.
     */
    private fun onPrayClick() {
        viewModel.onPrayCardClick()
        if (viewModel.prayUiData.value != null) {
            val state = viewModel.prayState.value
            if (state != null && state.prayNow) {
                InPrayerActivity.launchPray(requireContext())
            } else {
                PrayActivity.start(requireContext())
            }
        }
        DataReporter.trackEvent(
            "home_pray_card_page_click",
            styleGid = "s4",
            placementGid = if (PrayHelper.isMorning()) "morning_pray" else "night_pray"
        )
    }

    private fun onIconClick(v: View) {
        onReminderClick("icon")
    }

    private fun onCardClick(v: View) {
        onReminderClick("card")
    }

    private fun onEntryClick(v: View) {
        MineActivity.start(v.context)
    }

    // ========== 通知权限 ==========

    private fun requestNotificationPermission(activity: FragmentActivity, from: String) {
        val useNew = CloudConfigure.permissionGuideType() == 2
        if (useNew) {
            if (NotificationGuideMainActivity.isShowing()) return
            permissionRequested = true
            if (NotificationPermissionHelper.shouldShowRationale(activity)) {
                NotificationGuideMainActivity.start(activity, from)
            } else {
                HotStartAdManager.setFirstResumeHandled(false)
                activity.requestPermissions(
                    arrayOf("android.permission.POST_NOTIFICATIONS"),
                    0x99
                )
            }
        } else {
            if (FloatWindowGuideDialog.hasOverlayPermission()) return
            permissionRequested = true
            OverlayPermInvisibleMan.launch(activity) { onOverlayPermissionGranted(from) }
        }
    }

    /**
     * Rechecks the overlay permission before reporting, so the event fires only when it is really
     * granted. MainScope is not tied to this fragment's lifecycle.
     */
    private fun onOverlayPermissionGranted(from: String) {
        if (PermissionAuthGuideDialog.hasOverlayPermission()) {
            val bundle = Bundle()
            bundle.putString("from", from)
            DataReporter.logEventBundle("overlay_perm_got", bundle)
            MainScope().launch { playOverlayGrantedDelay() }
        }
    }

    // ========== 可见性动画 ==========

    private fun startLayoutAnimation(layout: LinearLayout, fragment: HomeV4Fragment) {
        layout.visibility = View.VISIBLE

        // 依次弹出每个卡片
        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)
            if (child.visibility == View.VISIBLE) {
                child.translationY = 300f
                child.alpha = 0f

                child.animate()
                    .translationY(0f)
                    .alpha(1f)
                    .setStartDelay(i * 100L)
                    .setDuration(500)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
            }
        }

        fragment.lifecycleScope.launch { fragment.playLayoutDelay() }
    }

    /**
     * Starting the quiz animation starts the whole chain: quiz, prayer, Bible, then devotion.
     */
    private fun bindDayInfo(dayInfo: HomeData) {
        startQuizAnimation(dayInfo)
    }

    private fun hideNotificationCard() {
    }

    private fun playLayoutDelay() {

    }

    private fun playBibleStartDelay() {

    }

    private fun playBibleEndDelay() {

    }

    private fun playPrayStartDelay() {

    }

    private fun playPrayEndDelay() {

    }

    private fun playDevotionDelay() {

    }

    private fun playDevotionEndDelay() {

    }

    private fun playQuizStartDelay() {

    }

    private fun playQuizEndDelay() {

    }

    private fun playOverlayGrantedDelay() {

    }

    private class ScrollListener(private val binding: HomeV4Binding) : View.OnScrollChangeListener {
        override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        }
    }

}
