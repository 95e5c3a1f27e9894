/*
 * A result screen shown after a prayer, built on BaseResultActivity with a view-binding inflater.
 * It reads morning and pray-now flags from the intent and builds a ResultData record for the
 * current day. setupViews wires the back button, the game entry and the reminder row, then
 * observes view-model LiveData that toggles the reminder row and picks the notify image. It also
 * collects a flow of quiz items into the week view, loads a native ad, logs a page-show event and,
 * on an IO coroutine, may show an analytics item. onResume reloads the notify state, so returning
 * to the screen refreshes the image.
 */
package com.ralveria.dasbible.module.pray

import ad.PrayResultViewModel
import ag.StringUtils
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import bc.observerNonNull
import bc.permissionHelper
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.main.MainActivity
import com.ralveria.dasbible.module.web.SheepGameActivity
import com.ralveria.dasbible.notifier.BibleNormalNotificationData
import com.ralveria.dasbible.notifier.QuizNotification.QuizNotifyBean
import ec.RingSettingDialog
import fd.NativeAdCallback
import java.util.Calendar
import jd.QuizNotifyType
import kd.Permissions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import qd.QuizItem
import tb.NativeAdLoader
import ub.EventLogger
import xc.ResultData
import xd.UiUtils
import yb.PrayResultBinding
import zc.Formatter

class PrayResultActivity: BaseResultActivity<PrayResultBinding>(),
    View.OnClickListener {

    private val viewModel by viewModels<PrayResultViewModel>()

    /**
     * Both flags are read lazily from intent extras. A missing is_morning counts as morning, and a
     * missing is_pray_now counts as false.
     */
    private val isMorning: Boolean by lazy { intent.getBooleanExtra("is_morning", true) }
    private val isPrayNow: Boolean by lazy { intent.getBooleanExtra("is_pray_now", false) }

    override fun createCallback(): (LayoutInflater) -> PrayResultBinding = PrayResultBinding::inflate

    override fun getResultType(): Int {
        return 1
    }

    /**
     * type is 1 for morning and 2 otherwise, read from the same extra and default as isMorning.
     * week is Calendar field 7, DAY_OF_WEEK, after firstDayOfWeek is set to 1.
     */
    override fun buildResultData(): ResultData {
        return ResultData().also {
            it.timestamp = System.currentTimeMillis()
            it.type = if (intent.getBooleanExtra("is_morning", true)) 1 else 2
            it.data = Formatter.formatDate(System.currentTimeMillis())
            val instance: Calendar = Calendar.getInstance()
            instance.firstDayOfWeek = 1
            it.week = instance[7]
        }
    }

    override fun setupViews() {
        // The status bar height is looked up by resource name. If the platform has no such dimen,
        // the identifier is 0 and a height of 0 is passed to adjustTopMargin together with the 8
        // dp value.
        val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
        binding.prayResultBack.run {
            adjustTopMargin(this, statusBarHeight, UiUtils.dpToPx(8))
            setOnClickListener(this@PrayResultActivity)
        }
        binding.sheepGame.setOnClickListener(this)

        // The permission request runs in a lifecycleScope coroutine because
        // showNotificationPermissionDialog suspends. Only a successful result marks notify as set
        // in the view model.
        UiUtils.setLimitedClickListener(binding.rlReminderLayout) {
            lifecycleScope.launch {
                showNotificationPermissionDialog { success ->
                    if (success) viewModel.setHasNotify(true)
                }
            }
        }

        // The reminder row stays visible only while no reminder exists.
        viewModel.hasReminder.observe(this, observerNonNull {
            binding.rlReminderLayout.isVisible = !it
        })

        // Pray-now uses the r images and other prayers use the f images, each switching to its
        // _end variant when notify is on.
        viewModel.isNotifyOn.observe(this, observerNonNull {
            if (it) {
                val notImg = if (isPrayNow) R.drawable.ic_quiz_r_end else R.drawable.ic_quiz_f_end
                binding.imgNotify.setImageResource(notImg)
            } else {
                val notImg = if (isPrayNow) R.drawable.ic_quiz_r else R.drawable.ic_quiz_f
                binding.imgNotify.setImageResource(notImg)
            }
        })

        NativeAdLoader.loadNativeAd(
            this,
            "WB_Verse_end_native",
            binding.nativeAdView,
            NativeAdCallback(this, 8),
            lifecycle
        )

        // The type is pray_now whenever isPrayNow is true, whatever isMorning is; otherwise it is
        // morning_pray or night_pray. handleQuizClick builds the same value.
        val analyticsEvent = Bundle().apply {
            putString("type", if(isPrayNow) "pray_now" else
                if(isMorning) "morning_pray" else "night_pray")
        }
        EventLogger.logEvent(analyticsEvent, "pray_result_page_show")

        // Collection is tied to lifecycleScope, so it stops when the activity is destroyed, and
        // emissions whose getData is null are skipped.
        lifecycleScope.launch {
            viewModel.loadQuiezList(isPrayNow, isMorning).collect {
                it.getData()?.let {
                    showWeekData(it)
                }
            }
        }

        CoroutineScope(Dispatchers.IO).launch {
            showPrayerResult()
        }
    }

    /**
     * This fills the week view first and only then tells the view model the data has loaded.
     */
    override fun showWeekData(value:List<QuizItem>){
        binding.weekView.setThisWeekData(value)
        viewModel.onWeekDataLoaded()
    }

    /**
     * Only the back button and the game entry register this listener, so any other id falls
     * through the when and is ignored.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.pray_result_back -> {
                finish()
            }
            R.id.sheep_game -> {
                EventLogger.logEvent(null, "pray_play_click")
                startActivity(Intent(this, SheepGameActivity::class.java))
            }
        }

    }

    override fun onResume() {
        super.onResume()
        viewModel.loadNotifyState()
    }


    /**
     * This opens MainActivity with a PRAY_RESULT jump payload that carries the clicked item and
     * its position, plus the extra_no_splash_ad flag set to true.
     */
    private fun handleQuizClick(it: QuizItem, position: Int) {//点击数据事件
        val bundle = Bundle()
        bundle.putString("type", if(isPrayNow) "pray_now" else if(isMorning) "morning_pray" else "night_pray") // 事件类型
        bundle.putBoolean("isMorning", isMorning)//是否为早上
        bundle.putBoolean("isPrayNow", isPrayNow)
        EventLogger.logEvent(bundle, "pray_result_page_quiz_click")
        val quizRouter = Intent(this, MainActivity::class.java)
        quizRouter.putExtra("jump_type", BibleNormalNotificationData(
            type = QuizNotifyType.PRAY_RESULT,
            body = QuizNotifyBean(it, position)
        ))
        quizRouter.putExtra("extra_no_splash_ad", true)
        startActivity(quizRouter)
    }


    /**
     * Only an answer matching yes gets green; no and every other value, including empty, get
     * yellow.
     */
    fun applyAnswerTint(textView: androidx.appcompat.widget.AppCompatTextView, answer: String) {
        textView.backgroundTintList = ColorStateList.valueOf(
            when {
                StringUtils.isSame("yes", answer) -> getColor(R.color.color_green)
                StringUtils.isSame("no", answer) -> getColor(R.color.color_yellow)
                else -> getColor(R.color.color_yellow)
            }
        )
    }

    /**
     * When a request cannot be made, onResult receives false at once and no dialog appears.
     * Otherwise permissionHelper is given a RingSettingDialog and reports its outcome through
     * onResult.
     */
    private suspend fun showNotificationPermissionDialog(onResult: (Boolean) -> Unit) {
        if (!permissionHelper.canRequestPermission(this)) {
            onResult(false)
        } else {
            permissionHelper.requestPermission(this, RingSettingDialog(this, 10), onResult)
        }
    }

    /**
     * This returns true only when analytics is enabled, the call on this activity returns true,
     * and show has been invoked. setupViews ignores the returned value.
     */
    private suspend fun showPrayerResult(): Boolean {
        return if (Permissions.analytics.isEnabled()) {
            if (!com.bumptech.glide.c_2.a(this)) {
                false
            } else {
                Permissions.analytics.show(this, "prayer_result", null)
                true
            }
        } else {
            false
        }
    }

    companion object{
        const val FLAG_NONE:Int = 0
    }
}
