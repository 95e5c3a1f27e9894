/*
 * Drives the style-3 home screen by binding click handlers on the prayer, countdown, quiz,
 * devotion, dream, profile and reminder views, and by observing an activity-scoped HomeViewModel
 * and a fragment-scoped DevotionViewModel to fill those cards. Prayer state chooses which of two
 * prayer cards shows, and whether a 17:00 countdown, looped on a main-looper Handler, or a
 * TIME_TICK broadcast receiver runs. lastTickTime is shared by the receiver and its register and
 * unregister helpers as the registration flag. onResume restarts that work from the current
 * prayState and onPause stops it; onResume also finishes a permission request started by
 * requestNotificationPermission through the pendingPermissionRequest flag. Views are reached only
 * through the nullable binding, and async user-count callbacks check isFragmentActive before
 * writing.
 */
package app.home2

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.ralveria.dasbible.R
import com.ralveria.dasbible.ad.hotstart.HotStartAdManager
import com.ralveria.dasbible.module.dreams.InterpretDreamsListActivity
import com.ralveria.dasbible.module.mine.view.MineActivity
import com.ralveria.dasbible.module.pray.DevotionActivity
import com.ralveria.dasbible.module.pray.InPrayerActivity
import com.ralveria.dasbible.module.pray.PrayActivity
import com.ralveria.dasbible.notifier.floatwindow.FloatWindowPermTipDialog
import com.ralveria.dasbible.notifier.floatwindow.OverlayPermInvisibleMan
import com.ralveria.dasbible.notifier.floatwindow.FloatWindowGuideDialog
import com.ralveria.dasbible.notifier.floatwindow.PermissionAuthGuideDialog
import com.ralveria.dasbible.notifier.floatwindow.PermissionRetainActivity
import com.ralveria.dasbible.notifier.guide.notification.NotificationGuideMainActivity
import com.ralveria.dasbible.notifier.guide.notification.NotificationPermissionHelper
import analytics.BaseBindingFragment
import analytics.CloudConfigure
import analytics.DataReporter
import ui.binding.FragmentS3HomePageBinding
import pray.viewmodel.DevotionViewModel
import abtest.AbTest
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.main.viewmodel.MainViewModel
import app.pray.PrayHelper
import app.quiz.QuizAnalytics
import app.quiz.QuizItem
import app.quiz.QuizLauncher
import app.quiz.QuizFactory
import images.PrayImageUrls
import app.util2.RandomUserNumber
import app.util2.cancelAnimator
import app.util2.isFragmentActive
import app.util2.logDebug
import app.util2.pauseAnimation
import app.util2.stopAnimation
import app.util2.setGlobalDebouncedClickListener
import home.viewmodel.HomeViewModel
import java.util.Calendar

/**
 * Style 3 主页
 * Home page Style 3
 */
class HomeS3Fragment : BaseBindingFragment<FragmentS3HomePageBinding>() {

    // 标记是否等待权限回调
    // Flag indicating waiting for permission callback
    private var pendingPermissionRequest = false

    /**
     * Shared with the host activity, so other fragments of the same activity read the same home
     * and prayer state.
     */
    val viewModel: HomeViewModel by activityViewModels()
    /**
     * Scoped to this fragment; it supplies the reminder permission state and the devotion card
     * data.
     */
    private val cardViewModel: DevotionViewModel by viewModels()
    val quizViewModel: MainViewModel by activityViewModels()

    // Pulse animation of the dream card button
    private var dreamPulseAnimator: AnimatorSet? = null

    // Refreshes the quiz card after a quiz: added with the view, removed in onDestroyView
    private val quizChangeListener: (Int, Int) -> Unit = { _, _ -> viewModel.refreshQuiz(true) }

    /**
     * Main-looper handler for the countdown loop: each MSG_TICK calls updateCountdown, which posts
     * the next MSG_TICK while time remains, so the loop runs until 17:00 passes or cancelCountdown
     * clears the queue.
     */
    private val tickHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_TICK -> updateCountdown()
                else -> super.handleMessage(msg)
            }
        }
    }

    /**
     * A value of -1 means the receiver is not registered and any positive value means it is; while
     * registered it holds the time of the previous tick to compare against.
     */
    private var lastTickTime = -1L  // TIME_TICK 广播里的上次时间
    /**
     * Runs once a minute while registered and reloads home data when the clock crossed midnight or
     * 17:00 since the previous tick, or moved backwards.
     */
    private val tickReceiver = object : BroadcastReceiver() {
        // "android.intent.action.TIME_TICK" 广播接收器
        override fun onReceive(context: Context?, intent: Intent?) {
            // Ticks arriving after the fragment is no longer active are ignored.
            if (!isFragmentActive) return

            // lastTickTime > 0 confirms registration through startWatchTick, which seeded the
            // first comparison time.
            if (Intent.ACTION_TIME_TICK == intent?.action && lastTickTime > 0L) {
                val nowTime = System.currentTimeMillis()
                if (lastTickTime < nowTime) {
                    // Both instants are reduced to milliseconds since local midnight, so only the
                    // time of day is compared.
                    val calSpan = Calendar.getInstance().apply { timeInMillis = lastTickTime }
                    val calNew = Calendar.getInstance().apply { timeInMillis = nowTime }
                    // 检查跨天或跨过 17:00 的情况, 比如：时间改回去.
                    val spanDay = calSpan[Calendar.HOUR_OF_DAY] * DateUtils.HOUR_IN_MILLIS +
                            calSpan[Calendar.MINUTE] * DateUtils.MINUTE_IN_MILLIS +
                            calSpan[Calendar.SECOND] * DateUtils.SECOND_IN_MILLIS +
                            calSpan[Calendar.MILLISECOND]
                    val newDay = calNew[Calendar.HOUR_OF_DAY] * DateUtils.HOUR_IN_MILLIS +
                            calNew[Calendar.MINUTE] * DateUtils.MINUTE_IN_MILLIS +
                            calNew[Calendar.SECOND] * DateUtils.SECOND_IN_MILLIS +
                            calNew[Calendar.MILLISECOND]
                    // Example: 23:59 then 00:00 gives spanDay > newDay, a day change; 16:59 then
                    // 17:00 gives spanDay below 17 h and newDay at or above 17 h. Either reloads,
                    // while 10:00 then 10:01 does not.
                    if (spanDay > newDay || spanDay < DateUtils.HOUR_IN_MILLIS * 17L && newDay >= DateUtils.HOUR_IN_MILLIS * 17L) {
                        viewModel.loadHomeData(true, true)
                    }
                } else {
                    // 系统时间被改回去了
                    viewModel.loadHomeData(true, true)
                }
                // Saved after every handled tick, including the backward-clock case, so the next
                // tick compares against this one.
                lastTickTime = nowTime
            }
        }
    }


    /**
     * MSG_TICK is the only message tickHandler acts on; any other what goes to the default
     * Handler.
     */
    companion object {
        // 定时器消息
        private const val MSG_TICK = 0x01

        /** 新建实例 */
        fun newInstance() = HomeS3Fragment()
    }

    /**
     * Tells the base class how to inflate the layout whose binding the binding property returns.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentS3HomePageBinding =
        FragmentS3HomePageBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clicks are bound before observers start; bindClicks also adds the quiz change listener
        // that onDestroyView removes, so it is added once per view.
        bindClicks()
        observeViewModels()
    }

    override fun onStart() {
        super.onStart()
        // Home visible
        // 主页已可见
        viewModel.loadHomeData(true, true)
        // Reported on every start, so each return from the background counts again.
        DataReporter.trackEvent(
            "prayer_page_show",
            styleGid = "s3"
        )
    }

    override fun onResume() {
        super.onResume()
        logDebug({ "onResume, isHidden=$isHidden, do viewModel.refreshReminderState()" }, { "HomeS3Frg" })
        cardViewModel.refreshReminderState() // 每次回到前台都刷新状态
        // Picks what runs while visible from the last prayState: with a prayer pending, the tick
        // receiver and the Amen pulse; in the morning without one, the countdown; otherwise only
        // the tick receiver. If prayState has no value yet, nothing starts here and its observer
        // starts the work later.
        viewModel.prayState.value?.let { state ->
            if (state.needPray) {
                startWatchTick()
                // startShrinkAni resumes the animator paused in onPause instead of creating a
                // second one.
                binding?.iclPrayer?.vwAmen?.let { startShrinkAni(it) }
            } else if (state.morning) {
                updateCountdown()
            } else {
                startWatchTick()
            }
        }

        // The flag is cleared first, so the check runs once per request, when the user comes back
        // from the permission screen.
        if (pendingPermissionRequest) {
            pendingPermissionRequest = false
            activity?.let { act ->
                if (CloudConfigure.permissionGuideType() == 2) {
                    // Style 2: check notification permission
                    // 第2套模块：检查通知权限
                    if (!NotificationPermissionHelper.hasPostNotificationPermission(act)) {
                        // Still no notification permission after returning, so the retention
                        // screen for that type is opened.
                        PermissionRetainActivity.launch(act, PermissionRetainActivity.TYPE_NOTIFICATION)
                    }
                } else {
                    // Other styles: check float window permission
                    // 其他样式：检查悬浮窗权限
                    if (!FloatWindowGuideDialog.hasOverlayPermission()) {
                        // Still no overlay permission after returning, so the retention screen for
                        // the overlay type is opened.
                        PermissionRetainActivity.launch(act, PermissionRetainActivity.TYPE_OVERLAY)
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        logDebug({ "onPause, isHidden=$isHidden" }, { "HomeS3Frg" })
        // The countdown and tick receiver stop while not resumed. They restart in onResume from
        // the current prayState.
        cancelCountdown()
        // Safe to call when not registered, because unregisterTickReceiver returns early on
        // lastTickTime -1.
        unregisterTickReceiver()
        // Paused rather than stopped, so onResume can continue the same animator kept in the
        // view's tag.
        binding?.iclPrayer?.vwAmen?.let { pauseAnimation(it) }

    }

    /**
     * A fragment hidden in place stays resumed, so showing reloads state and hiding stops the tick
     * receiver and the Amen animation here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            logDebug({ "onHiddenChanged, isHidden=$hidden, do viewModel.refreshReminderState()" }, { "HomeS3Frg" })
            cardViewModel.refreshReminderState() // 显示时确保状态同步
            // If the reload emits a new prayState, its observer restarts the countdown or the tick
            // receiver as needed.
            viewModel.loadHomeData(true, true)
        }else {
            logDebug({ "onHiddenChanged, isHidden=$hidden" }, { "HomeS3Frg" })
            unregisterTickReceiver()
            binding?.iclPrayer?.vwAmen?.let { pauseAnimation(it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears queued MSG_TICK messages so updateCountdown does not run after the view is gone;
        // the dream pulse is cancelled and dropped for the same reason.
        cancelCountdown()
        binding?.iclPrayer?.vwAmen?.let { stopAnimation(it) }
        dreamPulseAnimator?.cancel()
        dreamPulseAnimator = null
        QuizFactory.removeQuizChangeListener(quizChangeListener)
    }

    /**
     * Returns early without a binding, in which case the quiz change listener is not added either.
     */
    private fun bindClicks() {
        val vb = binding ?: return

        // Reminder icon click / 提醒图标点击
        vb.vwReminder.setGlobalDebouncedClickListener {
            handleReminderClick()
        }

        vb.iclPrayer.vwBg.setGlobalDebouncedClickListener {
            openPrayFlow()
        }

        vb.iclPrayerCd.background.setGlobalDebouncedClickListener {
            openPrayCountdown()
        }

        // Quiz card events / 抽题卡事件
        vb.iclQuiz.background.setGlobalDebouncedClickListener {
            // The card's tag holds the QuizItem set by the quizItem observer; it is null until the
            // first item arrives, and handleQuizAction then does nothing.
            val item = vb.iclQuiz.root.tag as? QuizItem
            handleQuizAction(-1, "", item)
        }
        vb.iclQuiz.answer1.setGlobalDebouncedClickListener {
            // The button text is whatever the observer placed there, which is the correct or the
            // wrong answer depending on AbTest.swapEnabled.
            vb.iclQuiz.answer1.text?.let { text ->
                val option = text.toString()
                val item = vb.iclQuiz.root.tag as? QuizItem
                handleQuizAction(1, option, item)
            }
        }
        vb.iclQuiz.answer2.setGlobalDebouncedClickListener {
            vb.iclQuiz.answer2.text?.let { text ->
                val option = text.toString()
                val item = vb.iclQuiz.root.tag as? QuizItem
                handleQuizAction(2, option, item)
            }
        }
        vb.iclQuiz.swap.setGlobalDebouncedClickListener {
            // Swapping needs a current item; the callback runs after QuizFactory moves it to the
            // end and is skipped if the fragment is no longer active.
            val item = vb.iclQuiz.root.tag as? QuizItem ?: return@setGlobalDebouncedClickListener
            QuizFactory.moveToEnd(item, "home_card", "s3") {
                if (!isFragmentActive) return@moveToEnd
                // Action -2 opens the quiz level rather than a single item.
                handleQuizAction(-2, "", item)
            }
        }

        // Devotion card event / 灵修卡事件
        vb.iclDevotion.vwBg.setGlobalDebouncedClickListener {
            openDevotion()
        }

        //点“我的”
        vb.meEntry.setGlobalDebouncedClickListener {
            MineActivity.start(it.context)
        }

        vb.iclInterpretDreams.interpretBackground.setGlobalDebouncedClickListener {
            DataReporter.reportEvent("main_dream_card_click")
            // Reported before the dream list opens, on every click.
            InterpretDreamsListActivity.start(requireActivity())
        }

        // 答题后刷新首页测验卡
        QuizFactory.addQuizChangeListener(quizChangeListener)
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so it stops with the view; the initial loads
     * run last so their first emissions reach observers already in place.
     */
    private fun observeViewModels() {
        // Observe ReminderState / 观察提醒状态
        cardViewModel.reminderState.observe(viewLifecycleOwner) { state ->
            logDebug({ "observeData.reminderState.onChanged, hasPerm=${state.hasPerm}, hasClickedToday=${state.hasClickedToday}" }, { "HomeS3Frg" })
            val vb = binding
            // With the permission granted the whole reminder entry is hidden; without it the bell
            // shows, with the red dot shown until the icon has been clicked that day.
            if (state.hasPerm) {
                vb?.vwReminder?.visibility = View.GONE
                vb?.ivReminderBell?.visibility = View.GONE
                vb?.ivReminderRedDot?.visibility = View.GONE
            } else {
                vb?.vwReminder?.visibility = View.VISIBLE
                vb?.ivReminderBell?.visibility = View.VISIBLE
                if (state.hasClickedToday) {
                    vb?.ivReminderRedDot?.visibility = View.GONE
                } else {
                    vb?.ivReminderRedDot?.visibility = View.VISIBLE
                }
            }
            logDebug({ "observeData.reminderState.onChanged, viewBinding?.ivReminderRedDot?.visibility=${binding?.ivReminderRedDot?.visibility}" }, { "HomeS3Frg" })
        }

        // Observe dreams title style / 观察解梦卡样式
        viewModel.dreamsTitleStyle.observe(viewLifecycleOwner) { style ->
            DataReporter.trackEvent("main_page_interpret_dreams", placementGid = style.toString())
            // Style 2 shows the dream card with gradient text and a pulsing button; any other
            // style value hides the card.
            binding?.iclInterpretDreams?.apply {
                if (style == 2) {
                    root.visibility = View.VISIBLE
                    // Apply gradient to text / 为文字应用渐变
                    interpretDescOne.paint.shader = LinearGradient(
                        0f,
                        0f,
                        0f,
                        interpretDescOne.textSize,
                        intArrayOf(
                            Color.WHITE,
                            Color.parseColor("#FFDDE7"),
                            Color.parseColor("#FF8BB0")
                        ),
                        null,
                        Shader.TileMode.CLAMP
                    )
                    // The shader spans vertically from the text top over one text size and clamps
                    // beyond it; invalidate redraws the text with it.
                    interpretDescOne.invalidate()
                    interpretDescTwo.paint.shader = LinearGradient(
                        0f,
                        0f,
                        0f,
                        interpretDescTwo.textSize,
                        intArrayOf(
                            Color.WHITE,
                            Color.parseColor("#FFDDE7"),
                            Color.parseColor("#FF8BB0")
                        ),
                        null,
                        Shader.TileMode.CLAMP
                    )
                    interpretDescTwo.invalidate()
                    // Background pulse scale animation / 背景循环缩放动画
                    interpretButton.apply {
                        // A hardware layer lets the scale changes be drawn from the layer instead
                        // of redrawing the button each frame.
                        setLayerType(View.LAYER_TYPE_HARDWARE, null)
                        val scaleXAnimator =
                            ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.2f).apply {
                                // Each axis goes from 1 to 1.2 in one second and back, endlessly,
                                // so a full pulse takes two seconds.
                                duration = 1000
                                repeatCount = ValueAnimator.INFINITE
                                repeatMode = ValueAnimator.REVERSE
                                interpolator = AccelerateDecelerateInterpolator()
                            }
                        val scaleYAnimator =
                            ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.2f).apply {
                                duration = 1000
                                repeatCount = ValueAnimator.INFINITE
                                repeatMode = ValueAnimator.REVERSE
                                interpolator = AccelerateDecelerateInterpolator()
                            }
                        // Cancelling the earlier set first keeps a single pulse running when the
                        // style emits again.
                        dreamPulseAnimator?.cancel()
                        dreamPulseAnimator = AnimatorSet().apply {
                            playTogether(scaleXAnimator, scaleYAnimator)
                            start()
                        }
                    }
                } else {
                    root.visibility = View.GONE
                }
            }
        }

        // Observe prayer card UI data / 观察祈祷卡UI数据
        viewModel.prayUiData.observe(viewLifecycleOwner) { prayData ->
            val vb = binding ?: return@observe
            if (prayData == null) return@observe
            val isMorning = prayData.isMorning
            // The same title fills both the title and reference views.
            val title = getString(if (isMorning) R.string.home_morning_prayer else R.string.home_night_prayer)
            vb.iclPrayer.tvTitle.text = title
            vb.iclPrayer.tvRef.text = title
            vb.iclPrayer.tvPrayer.text = prayData.content
            val bgUrl = PrayImageUrls.getBackgroundUrl(prayData.isMorning)
            val defaultHolder = if (prayData.isMorning) R.drawable.icon_new_pray_morning_default_holder else R.drawable.icon_new_pray_night_default_holder
            // Glide binds the request to this fragment's lifecycle; the morning or night
            // placeholder shows while loading and on failure.
            Glide.with(this@HomeS3Fragment)
                .load(bgUrl)
                .placeholder(defaultHolder)
                .error(defaultHolder)
                .into(vb.iclPrayer.sivBg)
            // The count arrives through a callback, possibly after the view is gone, so
            // isFragmentActive guards each write.
            if (isMorning) {
                RandomUserNumber.getMprayerNum { numStr ->
                    if (!isFragmentActive) return@getMprayerNum
                    vb.iclPrayer.tvUserNum.text =
                        getString(R.string.completed_user_today, numStr)
                }
            } else {
                RandomUserNumber.getNprayerNum { numStr ->
                    if (!isFragmentActive) return@getNprayerNum
                    vb.iclPrayer.tvUserNum.text =
                        getString(R.string.completed_user_today, numStr)
                }
            }
        }

        // Observe prayer state / 观察祈祷状态
        viewModel.prayState.observe(viewLifecycleOwner) { state ->
            val vb = binding ?: return@observe
            if (state == null) return@observe
            // No prayer pending: the countdown card replaces the prayer card. In the morning a
            // live countdown to 17:00 runs without the tick receiver; otherwise the countdown
            // stops, the tick receiver watches for midnight and a finished message shows.
            if (!state.needPray) {
                vb.iclPrayer.root.isVisible = false
                vb.iclPrayerCd.root.isVisible = true
                unregisterTickReceiver()
                vb.iclPrayerCd.titleText.text =
                    getString(
                        if (state.morning) R.string.home_morning_prayer
                        else R.string.home_night_prayer
                    )
                if (state.morning) {
                    updateCountdown()
                    unregisterTickReceiver()
                    vb.iclPrayerCd.prayerText.setText(R.string.god_always_listens)
                } else {
                    cancelCountdown()
                    startWatchTick()
                    vb.iclPrayerCd.prayerText.setText(R.string.god_will_answer)
                    vb.iclPrayerCd.amenText.setText(R.string.today_prayer_all_done)
                }
            } else {
                // Prayer pending: the prayer card shows, any countdown stops, the tick receiver
                // watches for the 17:00 or midnight switch, and the Amen view pulses.
                vb.iclPrayer.root.isVisible = true
                vb.iclPrayerCd.root.isVisible = false
                cancelCountdown()
                startWatchTick()
                val vwAmen = vb.iclPrayer.vwAmen
                startShrinkAni(vwAmen)
            }
        }

        // Observe quiz card / 观察测验卡
        viewModel.quizItem?.observe(viewLifecycleOwner) { item ->
            if (item == null) return@observe
            val vb = binding ?: return@observe
            val card = vb.iclQuiz

            // Show is reported only when the item id changes, so re-emitting the same quiz does
            // not count twice.
            val currentTag = card.root.tag as? QuizItem
            if (currentTag?.id != item.id) { // 不同测验时上报曝光
                QuizAnalytics.reportShow(item.id, "home_card", "s3")
            }
            card.root.tag = item

            card.question.text = item.question
            val options = item.parseAnswerChoices()
            val correct = item.answer
            // Picks the first option that is not the correct one, assuming two choices: [A, B]
            // with B correct gives index 0, A; with A correct gives index 1, B. If the correct
            // answer is absent, indexOf is -1 and index 0 is used; null results when the list is
            // too short.
            val wrong = options.getOrNull(if (options.indexOf(correct) != 0) 0 else 1)
            // With swapping enabled the correct answer sits on the first button, otherwise on the
            // second.
            if (AbTest.swapEnabled()) {
                card.answer1.text = correct
                card.answer2.text = wrong
            } else {
                card.answer1.text = wrong
                card.answer2.text = correct
            }

            RandomUserNumber.getQuizNum { numStr ->
                if (!isFragmentActive) return@getQuizNum
                card.userNum.text = getString(R.string.completed_user_today, numStr)
            }
        }

        // Observe devotion card UI / 观察灵修卡UI
        cardViewModel.devotionData.observe(viewLifecycleOwner) { item ->
            if (item == null) return@observe
            // The devotion item itself is not displayed here; its arrival only triggers loading
            // the user count.
            val card = binding?.iclDevotion
            card?.let {
                RandomUserNumber.getDevotionNum { numStr ->
                    if (!isFragmentActive) return@getDevotionNum
                    it.tvUserNum.text =
                        getString(R.string.completed_user_num, numStr)
                }
            }
        }

        // Initial loads run after every observer above exists.
        cardViewModel.getDevotionUIData()
        viewModel.initData()
    }


    /**
     * Seeds lastTickTime with now, so the first tick has a previous time to compare; a failed
     * registration is swallowed by runCatching and lastTickTime stays set.
     */
    private fun startWatchTick() {
        logDebug({ "startWatchTick, lastTickTime = ${lastTickTime}" }, { "HomeS3Frg" })
        // lastTickTime doubles as the "registered" flag. Returning here keeps the receiver from
        // being registered twice when prayState emits repeatedly.
        if (lastTickTime > 0L) return
        lastTickTime = System.currentTimeMillis()
        runCatching {
            context?.registerReceiver(tickReceiver, IntentFilter(Intent.ACTION_TIME_TICK))
        }
    }

    private fun unregisterTickReceiver() {
        logDebug({ "stopWatchTick, lastTickTime = ${lastTickTime}" }, { "HomeS3Frg" })

        // lastTickTime is reset before unregistering, so a second call does nothing and the
        // receiver's own guard also stops.
        if (lastTickTime < 0L) return
        lastTickTime = -1L
        runCatching {
            context?.unregisterReceiver(tickReceiver)
        }
    }

    /**
     * Shows the time left until 17:00 today and reschedules itself every 500 ms; once 17:00 is
     * reached it clears the handler and asks the view model to recompute prayer state, ending the
     * loop.
     */
    private fun updateCountdown() {
        val vb = binding ?: return
        val now = System.currentTimeMillis()
        var targetTimeCal = Calendar.getInstance().apply {
            timeInMillis = now
            set(Calendar.HOUR_OF_DAY, 17)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        // Example: at 15:57:55, 3725 s remain, giving hours 1, minutes 125 / 60 = 2, seconds 5,
        // shown as 01:02:05.
        val spanSeconds = (targetTimeCal.timeInMillis - System.currentTimeMillis()) / 1000
        if (spanSeconds > 0) {
            // Removing queued ticks first keeps one pending message even when both onResume and
            // the observer call this.
            tickHandler.removeMessages(MSG_TICK)
            tickHandler.sendEmptyMessageDelayed(MSG_TICK, 500)
            val hours = spanSeconds / 60 / 60
            val minutes = spanSeconds % 3600 / 60
            val seconds = spanSeconds % 3600 % 60
            vb.iclPrayerCd.amenText.text =
                getString(R.string.night_prayer_cd_time, String.format("%02d:%02d:%02d", hours, minutes, seconds))
        } else {
            // At or after 17:00 (spanSeconds <= 0) no further tick is posted.
            tickHandler.removeCallbacksAndMessages(null)
            viewModel.refreshPrayState()  // 刷新祷告状态
        }
    }

    private fun cancelCountdown() {
        logDebug({ "endNightPrayerCountDown, " }, { "HomeS3Frg" })
        // Clears every pending message and callback, so any running countdown loop ends.
        tickHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Pulses the given view between 0.95 and 1.05 scale; the animator is stored in the view's own
     * tag, so that tag must not be used for anything else.
     */
    private fun startShrinkAni(view: View) {
        logDebug({ "startShrinkAni, " }, { "HomeS3Frg" })
        // The animator lives in the view's tag so repeated prayState emissions reuse it. onPause
        // and hiding pause it and this resumes it. A running animator is left as is.
        val shrankAni = view.tag as? ValueAnimator

        if (shrankAni != null) {
            if (shrankAni.isPaused) {
                logDebug({ "startShrinkAni, resume old ani" }, { "HomeS3Frg" })
                shrankAni.resume()
            }
            return
        } else {
            logDebug({ "startShrinkAni, create new ani" }, { "HomeS3Frg" })

            // Goes from 0.95 to 1.05 in 800 ms and back, endlessly, writing the same value to both
            // scales.
            val shrinkAni = ValueAnimator.ofFloat(0.95f, 1.05f).apply {
                duration = 800
                interpolator = LinearInterpolator()
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener {
                    val v = it.animatedValue as Float
                    view.scaleX = v
                    view.scaleY = v
                }
            }
            view.tag = shrinkAni
            shrinkAni.start()
        }
    }

    /** 打开灵修详情页 */
    private fun openDevotion() {
        // Opens the devotion screen, then reports the click from the big card.
        DevotionActivity.start(requireActivity())
        // statistics / 埋点
        DataReporter.trackEvent(
            "home_devotion_card_page_click",
            styleGid = ("s3"),
            placementGid = "card_big"
        )
    }
    /** 祈祷卡入口 */
    private fun openPrayFlow() {
        // The view model hears of the click first; a screen opens only once prayer content has
        // loaded.
        viewModel.onPrayCardClick()
        if (viewModel.prayUiData.value != null) {
            // needPray false opens InPrayerActivity; true or a missing state opens PrayActivity.
            if(viewModel.prayState.value?.needPray == false){
                InPrayerActivity.launchPray(requireContext())
            }else {
                PrayActivity.start(requireContext())
            }
        }

        // Placement uses PrayHelper.isMorning at click time, not the isMorning of the shown card.
        DataReporter.trackEvent(
            "home_pray_card_page_click",
            styleGid = ("s3"),
            placementGid = if (PrayHelper.isMorning()) "morning_pray" else "night_pray"
        )
    }



    private fun openPrayCountdown() {
        // Always opens PrayActivity, whatever the current prayer state.
        PrayActivity.start( requireContext() )
        DataReporter.trackEvent(
            "home_pray_cd_card_page_click",
            styleGid = ("s3"),
            placementGid = if (PrayHelper.isMorning()) "morning_pray" else "night_pray"
        )
    }

    /**
     * 处理答题操作并埋点
     * @param action 操作: -2-换一题后打开, -1-点击主容器, 1-选项左, 2-选项右
     * @param option 所选答案文本
     * @param item 测验项
     */
    private fun handleQuizAction(action: Int, option: String, item: QuizItem?) {
        // Nothing launches or reports without an item.
        if (item == null) return

        val style = viewModel.quizLevel
        // Actions: -2 opens the level after a swap, -1 opens the item with no chosen answer, and
        // any other value passes the chosen option text.
        when (action) {
            -2 -> QuizLauncher.launchLevel(
                requireActivity(),
                quizNoOfLevel = style
            )

            -1 -> QuizLauncher.launchWithAnswer(
                requireActivity(),
                item,
                -1,
                style
            )

            else -> QuizLauncher.launchWithUserAnswer(
                requireActivity(),
                item,
                option,
                style
            )
        }

        // Refresh card state right away / 主动刷新卡状态
        viewModel.refreshQuiz(true)
        // Reported per click, for every action including swap.
        QuizAnalytics.reportClick(item.id, "home_card", "s3")
        DataReporter.logEvent(
            "home_quiz_card_page_click",
            Bundle().apply {
                // btn carries the raw action number, so -2, -1, 1 or 2.
                putString("btn", action.toString())
                putString("type", "card_big")
                putString("style", "s3")
            }
        )
    }


    /**
     * 处理提醒图标点击
     * Handle reminder icon click.
     */
    private fun handleReminderClick() {
        logDebug({ "onReminderClick, do viewModel.updateReminderClickStamp()" }, { "HomeS3Frg" })
        // Any positive guide type goes through requestNotificationPermission; zero or below shows
        // the overlay guide dialog. The click stamp is updated in both cases.
        activity?.let { act ->
            if (CloudConfigure.permissionGuideType() > 0) {
                requestNotificationPermission(act, "icon")
            } else {
                PermissionAuthGuideDialog.showDialog(act, "type_home", PermissionAuthGuideDialog.TYPE_OVERLAY)
            }
            cardViewModel.updateReminderClickStamp()
        }
    }

    /**
     * 请求通知权限或悬浮窗权限
     * Request notification or overlay permission.
     * @param trackFrom 埋点来源参数
     */
    fun requestNotificationPermission(activity: FragmentActivity, trackFrom: String) {
        // Type 2 asks for POST_NOTIFICATIONS, through the guide screen when a rationale should
        // show or through the system dialog otherwise; any other type asks for overlay permission.
        // Both paths set pendingPermissionRequest so onResume checks the result.
        when (CloudConfigure.permissionGuideType()) {
            2 -> {
                // Returns without setting the flag while the guide is already open, so a second
                // tap does not stack screens.
                if (NotificationGuideMainActivity.isShowing()) return
                pendingPermissionRequest = true

                if (NotificationPermissionHelper.shouldShowRationale(activity)) {
                    NotificationGuideMainActivity.start(activity, trackFrom)
                } else {
                    // Marks the next resume as not yet handled for the hot-start ad manager before
                    // the system dialog takes focus.
                    HotStartAdManager.setFirstResumeHandled(false)
                    activity.requestPermissions(
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        153
                    )
                }
            }
            else -> {
                // Nothing to request when overlay permission is already held, and the flag stays
                // unset.
                if (FloatWindowGuideDialog.hasOverlayPermission()) return
                pendingPermissionRequest = true
                // The callback runs when the overlay flow returns; onOverlayPermissionGranted
                // checks the permission again before reporting.
                OverlayPermInvisibleMan.launch(activity) {
                    onOverlayPermissionGranted(trackFrom)
                }
            }
        }
    }



    private fun onOverlayPermissionGranted(trackFrom: String) {
        // Reports only when the permission is actually held, tagged with where the request came
        // from.
        if (FloatWindowGuideDialog.hasOverlayPermission()) {
            DataReporter.logEvent("overlay_perm_got", Bundle().apply {
                putString("from", trackFrom)
            })
            MainScope().launch {

            }
        }
    }
}
