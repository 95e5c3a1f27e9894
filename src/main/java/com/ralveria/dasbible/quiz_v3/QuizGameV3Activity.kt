/*
 * Runs a quiz screen that shows a level of three questions one at a time, with three answer views.
 * It checks each tap, plays a sound and advances through QuizFactory. When a level ends it opens a
 * level dialog; after a wrong answer it opens a recovery dialog. The shared state is levelQuizzes,
 * the current levelIndex and isGuideFlow, and the animator and slideInBinding pair that tracks the
 * sliding hint toast. Questions are set by initLevelQuiz, or by checkOutSceQuiz when an intent
 * brings a question and answer. A forced entry at level 1 adds guide overlays. Every exit goes
 * through checkInterstitialAndExit, which may show an interstitial ad first.
 */
package com.ralveria.dasbible.quiz_v3

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import com.ralveria.dasbible.ad.AdManager
import com.ralveria.dasbible.base.BaseActivity
import com.ralveria.dasbible.base.NewUserTracker
import com.ralveria.dasbible.widget.QuizItemTextView
import analytics.CloudConfigure
import analytics.DataReporter
import ads.AdCallback
import app.ads6.runDelayed
import app.quiz.QuizAnalytics
import app.quiz.QuizFactory
import app.quiz.QuizItem
import app.util2.DataStoreHelper
import app.util2.getOffsetToAncestor
import app.util2.cancelAnimator
import app.util2.checkNetwork
import app.util2.isActivityActive
import app.util2.logDebug
import app.util2.overrideOpenTransition
import app.util2.setGlobalDebouncedClickListener
import ui.binding.LayoutQuizGuide2Binding
import ui.binding.LayoutQuizGuideBinding
import ui.binding.QuizGuideHintToastBinding
import ui.binding.QuizGuideToastBinding
import ui.binding.QuizGameBinding

/**
 * Every tap handler first dismisses the hint toast, then acts, so a visible hint never outlives
 * the next click.
 */
@SuppressLint("SetTextI18n")
class QuizGameV3Activity : BaseActivity<QuizGameBinding>() {

    override fun getBindingInflater(): (LayoutInflater) -> QuizGameBinding =
        QuizGameBinding::inflate

    /**
     * Makes the first-show analytics and the first-show timestamp in onResume run once per
     * activity instance, not on every resume.
     */
    private var firstResumeDone = false
    /**
     * Binding of the hint toast currently on screen, or null; set when it slides in and cleared as
     * soon as it starts sliding out, so a second slide-out call does nothing.
     */
    internal var slideInBinding: QuizGuideHintToastBinding? = null
    /**
     * The most recent slide animator, paused in onPause, resumed in onResume and cancelled in
     * onDestroy; starting a new slide replaces this reference.
     */
    private var animator: ValueAnimator? = null
    // 当前展示第几题 (0、1、2)
    internal var levelIndex = 0
    // 当前关卡的题目
    internal val levelQuizzes = arrayOfNulls<QuizItem>(3)
    // 3个答案视图
    private lateinit var answerViews: Array<QuizItemTextView>
    // 开始答题的时间戳
    private var answerStartMillis = 0L
    // 是否处于新手引导流程
    @Volatile
    internal var isGuideFlow = false
    /**
     * Read once from the launching intent; a missing intent or extra counts as false.
     */
    internal val forcedEntry by lazy { intent?.getBooleanExtra(EXTRA_IS_FORCED_ENTRY, false) ?: false}
    /**
     * quoteId, bookName and chapterIndex are passed to QuizFactory.loadLevelQuizList to choose
     * questions; a level change resets book and chapter but keeps quoteId.
     */
    private var quoteId = -1
    private var bookName = ""
    private var chapterIndex = -1

    /**
     * -1 means no pivot was supplied, and then neither the open zoom nor the close shrink runs.
     */
    private var pivotX = -1F
    private var pivotY = -1F
    /**
     * Each player is built lazily on the application instance and prepared in preloadSounds, so
     * the first play has the clip already loaded.
     */
    private val rightPlayer by lazy { ExoPlayer.Builder(BibleApplication.instance).build() }
    private val wrongPlayer by lazy { ExoPlayer.Builder(BibleApplication.instance).build() }

    /**
     * Zooms the whole window in from the point given by the _pivotX and _pivotY extras; both must
     * be positive, so a pivot on the x or y axis (0) skips the animation.
     */
    private fun applyPivotAnimation(intent: Intent?) {
        intent?.let {
            pivotX = it.getIntExtra("_pivotX", -1).toFloat()
            pivotY = it.getIntExtra("_pivotY", -1).toFloat()
            if (pivotX > 0 && pivotY > 0) {
                val dv = window.decorView
                dv.pivotX = pivotX.toFloat()
                dv.pivotY = pivotY.toFloat()
                dv.scaleX = 0f
                dv.scaleY = 0f
                dv.animate().scaleX(1f).scaleY(1f).setDuration(320)
                    .setInterpolator(DecelerateInterpolator()).start()
            }
        }
    }

    /**
     * With a pivot, the window shrinks toward that point for 220 ms and super.finish runs in the
     * end action. Without one it finishes at once; both paths then call overrideOpenTransition(0,
     * 0).
     */
    override fun finish() {
        val decorView = window.decorView
        if (pivotX > 0 && pivotY > 0) {
            decorView.animate().scaleX(0f).scaleY(0f).setDuration(220)
                .setInterpolator(AccelerateInterpolator()).withEndAction {
                    super.finish()
                    overrideOpenTransition(0, 0)
                }.start()
        } else {
            super.finish()
            overrideOpenTransition(0, 0)
        }
    }

    /**
     * Seeking to 0 first lets a repeated wrong tap restart the clip instead of resuming from where
     * the last play ended; errors are swallowed.
     */
    private fun playWrongSound() {
        runCatching {
            wrongPlayer.seekTo(0)
            wrongPlayer.play()
        }
    }

    private fun playRightSound() {
        runCatching {
            rightPlayer.seekTo(0)
            rightPlayer.play()
        }
    }

    /**
     * Loads each clip without starting it (playWhenReady false, no repeat). Each player has its
     * own runCatching, so a failure on one still prepares the other.
     */
    private fun preloadSounds() {
        runCatching {
            rightPlayer.stop()
            rightPlayer.playWhenReady = false
            rightPlayer.setMediaItem(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(R.raw.quiz_answer_right)))
            rightPlayer.repeatMode = Player.REPEAT_MODE_OFF
            rightPlayer.prepare()
        }
        runCatching {
            wrongPlayer.stop()
            wrongPlayer.playWhenReady = false
            wrongPlayer.setMediaItem(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(R.raw.quiz_answer_wrong)))
            wrongPlayer.repeatMode = Player.REPEAT_MODE_OFF
            wrongPlayer.prepare()
        }
    }

    /**
     * Called from onDestroy; after release the players cannot be prepared again.
     */
    private fun releaseSounds() {
        runCatching {
            rightPlayer.release()
            wrongPlayer.release()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logOnCreateMessage()
        applyPivotAnimation(intent)

        // Book and chapter come from the intent; a missing book name becomes an empty string and a
        // missing chapter -1.
        bookName = intent.getStringExtra("book_name")?.trim().orEmpty()
        chapterIndex = intent.getIntExtra("chapter_index", -1)
        quoteId = intent.getIntExtra(EXTRA_QUOTE_ID, -1)
        answerViews = arrayOf(viewBinding.tvAnswer1, viewBinding.tvAnswer2, viewBinding.tvAnswer3)

        // Central click dispatcher: every view id first slides out the hint toast and then maps to
        // close, hint, or answer slot 0 to 2.
        val listener = { id: Int ->
            val me = this@QuizGameV3Activity
            me.slideOutSlideInView()
            when (id) {
                R.id.ivClose -> me.checkInterstitialAndExit()
                R.id.clTips -> me.onHintClicked()
                R.id.tvAnswer1 -> me.onAnswer(0)
                R.id.tvAnswer2 -> me.onAnswer(1)
                R.id.tvAnswer3 -> me.onAnswer(2)
            }
        }
        // Close and hint buttons use the global debounce, while the answer views use their own
        // setOnClick.
        viewBinding.ivClose.setGlobalDebouncedClickListener { listener(R.id.ivClose) }
        viewBinding.clTips.setGlobalDebouncedClickListener { listener(R.id.clTips) }
        viewBinding.tvAnswer1.setOnClick { listener(R.id.tvAnswer1) }
        viewBinding.tvAnswer2.setOnClick { listener(R.id.tvAnswer2) }
        viewBinding.tvAnswer3.setOnClick { listener(R.id.tvAnswer3) }
        viewBinding.ltCorrect.addAnimatorListener(AnimatorHideListener(viewBinding))

        // The factory callback reports whether the level rose; only that flag goes on to
        // guideCheckCoroutine, on the main dispatcher.
        QuizFactory.initWhenNeeded { isLevelUp, newLevel ->
            CoroutineScope(Dispatchers.Main).launch { guideCheckCoroutine(this@QuizGameV3Activity, isLevelUp) }
        }
        // Only a forced entry runs the first-open check.
        if (forcedEntry) CoroutineScope(Dispatchers.Main).launch { firstOpenCheckCoroutine() }

        //提前加载广告
        AdManager.loadInterstitialAd2(this, "WB_Level_Inter")

        // Back presses go through the same ad-then-exit path as the close button.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() { checkInterstitialAndExit() }
        })

        // 监听界面布局后，根据界面上的view的高度占比来调整view
        viewBinding.root.viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                // Runs once, after the first layout: the listener removes itself, and zero heights
                // leave the layout unchanged.
                override fun onGlobalLayout() {
                    viewBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // 问题view的高度占比低于10%时压缩各view的间距和高度
                    if (viewBinding.tvQuestion.height <= 0 || viewBinding.root.height <= 0)
                        return
                    // Compacts only when the question takes under a tenth of the screen, for
                    // example 80 px of 1000 px (0.08). Margins of the tips, answer block and
                    // question are then halved, and each answer's height drops to 90%, so 120 px
                    // becomes 108.
                    if (viewBinding.tvQuestion.height / viewBinding.root.height.toFloat() >= 0.1)
                        return
                    logDebug({ "onCreate.onGlobalLayout, readjust the height of views" }, { TAG })
                    (viewBinding.clTips.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                        bottomMargin /= 2
                        viewBinding.clTips.layoutParams = this
                    }
                    (viewBinding.clAnswers.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                        bottomMargin /= 2
                        viewBinding.clAnswers.layoutParams = this
                    }
                    (viewBinding.tvAnswer3.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                        bottomMargin /= 2
                        height = (height*0.9).toInt()
                        viewBinding.tvAnswer3.layoutParams = this
                    }
                    (viewBinding.tvAnswer2.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                        bottomMargin /= 2
                        height = (height*0.9).toInt()
                        viewBinding.tvAnswer2.layoutParams = this
                    }
                    (viewBinding.tvAnswer1.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                        bottomMargin /= 2
                        height = (height*0.9).toInt()
                        viewBinding.tvAnswer1.layoutParams = this
                    }
                    (viewBinding.tvQuestion.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                        topMargin /= 2
                        bottomMargin /= 2
                        viewBinding.tvQuestion.layoutParams = this
                    }
                }
            })
        // Sounds are prepared last in onCreate, before any answer can be tapped.
        preloadSounds()
    }

    private fun logOnCreateMessage() {
        logDebug({ "onCreate, " }, { TAG })
    }

    /**
     * Stops the hint slide and releases both players when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        animator?.cancelAnimator()
        animator = null
        releaseSounds()
    }

    /**
     * A new intent on this existing instance can select or restore a question through
     * checkOutSceQuiz.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        logDebug({ "onNewIntent, " }, { TAG })
        checkOutSceQuiz(intent)
    }

    override fun onPause() {
        super.onPause()
        // 暂停动画
        animator?.pause()
    }

    /**
     * Analytics and the stored first-show time run on the first resume only; the paused slide
     * animation resumes every time.
     */
    override fun onResume() {
        super.onResume()
        if (!firstResumeDone) {
            firstResumeDone = true
            QuizAnalytics.logMainShow()
            if (forcedEntry) { QuizAnalytics.logStrongPageShow() }
            lifecycleScope.launch { MainShowTimeCoroutine() }
        }
        // 恢复动画
        animator?.resume()
    }

    /**
     * Stores the current time only if no positive value is stored yet, so the first entry time is
     * kept for good.
     */
    suspend fun MainShowTimeCoroutine() {
        // 记录进入主页时间，Key存在就不记录，以第一次进入为准
        val key = "quiz_show_home_time"
        if(DataStoreHelper.getLong(key, 0L)<=0L){
            DataStoreHelper.putLong(key, System.currentTimeMillis())
        }
    }

    /**
     * Returns true only when a carried answer will be auto-submitted. A valid question number with
     * no question object just shows that slot from levelQuizzes. A carried question replaces that
     * slot and is shown with the carried answer.
     */
    internal fun checkOutSceQuiz(intent: Intent): Boolean {
        val outQuizBean = intent.getSerializableExtra(EXTRA_QUIZ_BEAN) as? QuizItem
        val outQuizNoOfLevel = intent.getIntExtra(EXTRA_QUIZ_NO_OF_LEVEL, -1)
        bookName = intent.getStringExtra("book_name")?.trim().orEmpty()
        chapterIndex = intent.getIntExtra("chapter_index", -1)
        logDebug({ "checkOutSceQuiz, outQuizBean=$outQuizBean, outQuizNoOfLevel = $outQuizNoOfLevel" }, { TAG })
        logDebug({ "checkOutSceQuiz, currLevelQuizzes[0]: ${levelQuizzes.getOrNull(0)}" }, { TAG })
        logDebug({ "checkOutSceQuiz, currLevelQuizzes[1]: ${levelQuizzes.getOrNull(1)}" }, { TAG })
        logDebug({ "checkOutSceQuiz, currLevelQuizzes[2]: ${levelQuizzes.getOrNull(2)}" }, { TAG })

        // 当前需要展示的题号
        if (outQuizNoOfLevel in levelQuizzes.indices) {
            levelIndex = outQuizNoOfLevel
            // With no carried question, the stored question at the new index is shown, if there is
            // one.
            if (outQuizBean == null) showNextQuestion()
        }

        // 携带题目时恢复该题，并自动提交带回的答案
        if (outQuizBean == null) return false
        var outAnswerIndex = intent.getIntExtra(EXTRA_ANSWER_INDEX, -1)
        val outUserAnswer = intent.getStringExtra(EXTRA_USER_ANSWER)
        logDebug({
            "checkOutSceQuiz, " +
                    "outAnswerIndex=$outAnswerIndex, " +
                    "outUserAnswer=$outUserAnswer, " +
                    "outQuizNoOfLevel = $outQuizNoOfLevel, " +
                    "outQuizBean=$outQuizBean"
        }, { TAG })
        if (outQuizNoOfLevel in levelQuizzes.indices) {
            levelIndex = outQuizNoOfLevel
        }
        if (levelIndex in levelQuizzes.indices) {
            // The carried question is written into the slot so onAnswer, which reads levelQuizzes,
            // judges against it.
            levelQuizzes[levelIndex] = outQuizBean
        }
        bindQuizToViews(outQuizBean, outUserAnswer)
        val displayAnswers = outQuizBean.parseAnswerChoices()
        // A carried answer text overrides the carried index. With choices X, Y and Z and text Y,
        // the index becomes 1. Text not among the choices gives -1, so nothing is submitted even
        // if the extra index was valid.
        if (!outUserAnswer.isNullOrEmpty()) {
            outAnswerIndex = displayAnswers.indexOf(outUserAnswer)
        }
        if (outAnswerIndex in displayAnswers.indices) {
            // Waits 500 ms so the bound views are visible before the answer is judged, and does
            // nothing if the activity has gone inactive meanwhile.
            MainScope().launch {
                delay(500)
                if (!isActivityActive()) return@launch
                onAnswer(outAnswerIndex)
            }
            return true
        }
        return false
    }

    /**
     * Plays the answer view's own animation, which calls onFinished through the adapter, then
     * moves the shared ltCorrect animation over that view by pinning all four sides to its id. If
     * ltCorrect's params are not ConstraintLayout ones, only the view animation runs.
     */
    fun showCorrectHighlight(v: QuizItemTextView, onFinished: (() -> Unit)? = null) {
        v.setOnAnimationListener(QuizItemCallbackAdapter(onFinished))
        v.resetAndPlay()
        val lp = viewBinding.ltCorrect.layoutParams as? ConstraintLayout.LayoutParams ?: return
        viewBinding.ltCorrect.visibility = View.VISIBLE
        lp.topToTop = v.id
        lp.bottomToBottom = v.id
        lp.leftToLeft = v.id
        lp.rightToRight = v.id
        viewBinding.ltCorrect.layoutParams = lp
        viewBinding.ltCorrect.playAnimation()
    }

    /**
     * First guide toast, with reference text; onFinished runs when it closes.
     */
    private fun showFirstGuideToast(onFinished: () -> Unit) {
        showGuideToast(
            R.drawable.img_quiz_guide_toast_man1,
            R.string.quiz_guide_toast_1_title,
            R.string.quiz_guide_toast_1_text,
            R.string.quiz_guide_toast_1_ref,
            onFinished
        )
    }

    /**
     * Guide toast for the third question; it has no reference line and no follow-up action.
     */
    private fun showSecondGuideToast() {
        showGuideToast(
            R.drawable.img_quiz_guide_toast_man2,
            R.string.quiz_guide_toast_3_title,
            R.string.quiz_guide_toast_3_text
        )
    }

    /**
     * Covers the screen with a guide that copies the question, at the real question's height, and
     * shows the first answer choice as the only tappable answer.
     */
    private fun showGuideOne(quiz: QuizItem) {
        LayoutQuizGuideBinding.inflate(layoutInflater, viewBinding.flGuideContainer, false).let { container ->
            (container.tvQuestion.layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
                lp.height = viewBinding.tvQuestion.height
                container.tvQuestion.layoutParams = lp
                container.tvQuestion.text = quiz.questionText
                quiz.parseAnswerChoices().getOrNull(0)?.let {
                    container.tvAnswer.text = it
                }
                viewBinding.flGuideContainer.visibility = View.VISIBLE
                viewBinding.flGuideContainer.addView(container.root)
                // An empty click handler on the overlay root absorbs taps so the views underneath
                // cannot be clicked.
                container.root.setGlobalDebouncedClickListener {  }
                container.tvAnswer.setGlobalDebouncedClickListener {
                    container.lavButton.pauseAnimation()
                    viewBinding.flGuideContainer.removeView(container.root)
                    viewBinding.flGuideContainer.visibility = View.GONE
                    // Removing the overlay before onAnswer(0) leaves the real first answer view to
                    // be judged and styled.
                    onAnswer(0)
                    DataReporter.reportEvent("quiz_guide1_answer_click")
                }
                container.ivClose.setGlobalDebouncedClickListener {
                    container.lavButton.pauseAnimation()
                    viewBinding.flGuideContainer.removeView(container.root)
                    viewBinding.flGuideContainer.visibility = View.GONE
                    checkInterstitialAndExit()
                    DataReporter.reportEvent("quiz_guide1_close_click")
                }
            }
        }
        DataReporter.reportEvent("quiz_guide1_show")
    }

    /**
     * Guide for the second question. Its own tips button stands in for the real one, hidden
     * meanwhile, and the real one is shown again on either exit.
     */
    private fun showGuideTwo() {
        LayoutQuizGuide2Binding.inflate(layoutInflater, viewBinding.flGuideContainer, false).let { guide ->
            viewBinding.flGuideContainer.visibility = View.VISIBLE
            viewBinding.flGuideContainer.addView(guide.root)
            guide.root.setGlobalDebouncedClickListener {  }
            guide.clTips.setGlobalDebouncedClickListener {
                guide.lavButton.pauseAnimation()
                viewBinding.clTips.visibility = View.VISIBLE
                viewBinding.flGuideContainer.removeView(guide.root)
                viewBinding.flGuideContainer.visibility = View.GONE
                // The guide's hint removes a wrong answer at once, with no reward ad and no
                // network check, then slides in the hint toast.
                eliminateWrongAnswer()
                slideInHintView()
                DataReporter.reportEvent("quiz_guide2_hint_click")
            }
            guide.ivClose.setOnClickListener {
                guide.lavButton.pauseAnimation()
                viewBinding.clTips.visibility = View.VISIBLE
                viewBinding.flGuideContainer.removeView(guide.root)
                viewBinding.flGuideContainer.visibility = View.GONE
                checkInterstitialAndExit()
                DataReporter.reportEvent("quiz_guide2_close_click")
            }
            viewBinding.clTips.visibility = View.INVISIBLE
            DataReporter.reportEvent("quiz_guide2_show")
        }
    }

    /**
     * Shows a toast-style guide card; ref 0 means no reference line. It closes on tap or after 2
     * seconds, whichever comes first.
     */
    private fun showGuideToast(
        @DrawableRes drawableRes: Int,
        @StringRes title: Int,
        @StringRes text: Int,
        @StringRes ref: Int = 0,
        onFinished: (() -> Unit)? = null
    ) {
        QuizGuideToastBinding.inflate(layoutInflater, viewBinding.flGuideContainer, false).let { guideView ->
            guideView.ivMan.setImageResource(drawableRes)
            guideView.tvTitle.setText(title)
            guideView.tvText.setText(text)
            if (ref != 0) {
                guideView.tvRef.visibility = View.VISIBLE
                guideView.tvRef.setText(ref)
            } else {
                guideView.tvRef.visibility = View.GONE
            }
            viewBinding.flGuideContainer.visibility = View.VISIBLE
            viewBinding.flGuideContainer.addView(guideView.root)
            // The second trigger finds the card already removed and returns early, so onFinished
            // runs at most once.
            val task = Runnable {
                if (!isActivityActive()) return@Runnable
                if (viewBinding.flGuideContainer.indexOfChild(guideView.root) == -1) return@Runnable
                viewBinding.flGuideContainer.removeView(guideView.root)
                viewBinding.flGuideContainer.visibility = View.GONE
                onFinished?.invoke()
            }
            guideView.root.setGlobalDebouncedClickListener { task.run() }
            guideView.root.postDelayed(task, 2_000L)
        }
    }

    /**
     * Applies the animator's current float as horizontal offset, skipped once the activity is
     * inactive.
     */
    private fun applySlideTranslation(binding: QuizGuideHintToastBinding, animation: ValueAnimator) {
        if (!isActivityActive()) return
        binding.root.translationX = animation.animatedValue as Float
    }

    /**
     * Slides the hint toast off to the right across the full root width in 300 ms, then removes it
     * from the root.
     */
    internal fun slideOutSlideInView() {
        val containerBinding = slideInBinding ?: return
        val value = viewBinding.root.width.toFloat()
        val valueAnimator = ValueAnimator.ofFloat(0f, value)
        valueAnimator.duration = 300L
        valueAnimator.interpolator = AccelerateInterpolator()
        val listener = ValueAnimator.AnimatorUpdateListener { applySlideTranslation(containerBinding, it) }
        valueAnimator.addUpdateListener(listener)
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (!isActivityActive()) return
                // Listeners are dropped and the animator field cleared only if the activity is
                // still active at the end.
                valueAnimator.removeAllListeners()
                valueAnimator.removeAllUpdateListeners()
                animator = null
                viewBinding.root.removeView(containerBinding.root)
            }
        })
        valueAnimator.start()
        animator = valueAnimator
        slideInBinding = null
    }

    /**
     * Places the hint toast at the vertical offset of the third answer view within the root, then
     * slides it in from one screen width to the left over 400 ms.
     */
    private fun slideInHintView() {
        val containerBinding = QuizGuideHintToastBinding.inflate(layoutInflater, viewBinding.root, false)
        val answer3View = viewBinding.tvAnswer3
        val anchor = getOffsetToAncestor(answer3View, viewBinding.root)
        viewBinding.root.addView(containerBinding.root)
        (containerBinding.root.layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
            lp.topMargin = anchor.y.toInt()
            lp.topToTop = viewBinding.root.id
            containerBinding.root.layoutParams = lp
        }
        val value = -viewBinding.root.width.toFloat()
        containerBinding.root.translationX = value
        val valueAnimator = ValueAnimator.ofFloat(value, 0f)
        valueAnimator.duration = 400L
        valueAnimator.interpolator = AccelerateInterpolator()
        val listener = ValueAnimator.AnimatorUpdateListener { applySlideTranslation(containerBinding, it) }
        valueAnimator.addUpdateListener(listener)
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (!isActivityActive()) return
                valueAnimator.removeAllListeners()
                valueAnimator.removeAllUpdateListeners()
                animator = null
                // After the slide-in ends, DeferredRefreshRunnable is posted with
                // GUIDE_TOAST_DELAY_MS delay on the toast's root.
                containerBinding.root.postDelayed(
                    DeferredRefreshRunnable(this@QuizGameV3Activity),
                    GUIDE_TOAST_DELAY_MS
                )
            }
        })
        valueAnimator.start()
        animator = valueAnimator
        slideInBinding = containerBinding
    }

    /**
     * Does nothing for an empty slot. Guide overlays are added only for a forced entry at level 1
     * during the guide flow: index 0, 1 and 2 each get their own guide. Each runs 100 ms later,
     * and only if the activity is still active.
     */
    internal fun showNextQuestion() {
        val quiz = levelQuizzes.getOrNull(levelIndex) ?: return
        bindQuizToViews(quiz, userAnswer = null)
        if (forcedEntry && 1 == QuizFactory.readCurrentLevel && isGuideFlow) when (this.levelIndex) {
            0 -> runDelayed(100L) { if (isActivityActive()) showGuideOne(quiz) }
            1 -> runDelayed(100L) { if (isActivityActive()) showGuideTwo() }
            2 -> runDelayed(100L) { if (isActivityActive()) showSecondGuideToast() }
        }
    }

    /**
     * Resets the answer styles, sets the progress bar, text and answers, and starts the answer
     * timer.
     */
    private fun bindQuizToViews(quiz: QuizItem, userAnswer: String?) {
        resetAnswerViews()
        // Progress counts questions from 1 and is capped at 3, so index 2 or above shows 3.
        viewBinding.quizAnswerProgress.progress = (levelIndex+1).coerceAtMost(3)
        viewBinding.tvQuestion.text = quiz.questionText
        val displayAnswers = quiz.parseAnswerChoices()
        // 引导流程的第二题只保留两个答案
        if (isGuideFlow && 1 == levelIndex) {
            // 确保前两个答案中包含正确答案
            if ((displayAnswers.getOrNull(0) != quiz.answerText) &&
                (displayAnswers.getOrNull(1) != quiz.answerText)) {
                displayAnswers[0] = quiz.answerText
            }
            // 隐藏第三个答案
            if (displayAnswers.size > 2) {
                displayAnswers[2] = ""
            }
        }

        // The first two views keep their previous text when a choice is missing, since
        // resetAnswerViews does not clear text.
        for (i in 0..1) {
            val answer = displayAnswers.getOrNull(i) ?: continue
            answerViews[i].tvAnswer.text = answer
        }
        val answer2 = displayAnswers.getOrNull(2)
        if (!answer2.isNullOrEmpty()) {
            answerViews[2].tvAnswer.text = answer2
            answerViews[2].visibility = View.VISIBLE
        } else {
            answerViews[2].tvAnswer.text = ""
            answerViews[2].visibility = View.INVISIBLE
        }
        // 开始等待用户点击时，记录答题开始时间
        answerStartMillis = SystemClock.elapsedRealtime()
    }

    /**
     * Runs when the correct-answer animation ends.
     */
    private fun advanceAfterAnswer() {
        if (!isActivityActive()) return
        // 引导流程中第一题答对后，先展示引导提示
        if (isGuideFlow && 0 == levelIndex) {
            // After the first guide question, advancing waits until the first guide toast closes.
            showFirstGuideToast{
                resetAnswerViews()
                levelIndex += 1
                showNextQuestion()
                CoroutineScope(Dispatchers.Main).launch { onBingoFirstCoroutine(this@QuizGameV3Activity) }
            }
            return
        }

        resetAnswerViews()
        // 最后一题答对后进入下一关
        if (levelIndex >= 2) {
            bookName = ""
            chapterIndex = -1
            QuizFactory.nextLevel()
            levelIndex = 0
            // 显示等级提升弹窗
            LevelChangeV3DialogFragment.show(
                this.supportFragmentManager,
                3,
                isGuideFlow
            ) { this@QuizGameV3Activity.onRetryChoice(it) }
            isGuideFlow = false
        } else {
            // 加载下一题
            levelIndex++
            showNextQuestion()
        }
        // onBingoSecondCoroutine is launched both after a level change and after a normal next
        // question.
        CoroutineScope(Dispatchers.Main).launch { onBingoSecondCoroutine(this@QuizGameV3Activity) }
    }

    /**
     * Judges the tapped view's displayed text against the correct answer, styles it, then logs
     * timing. Analytics number questions across levels as (level - 1) * 3 + index + 1, so level 2,
     * index 1 logs 5.
     */
    private fun onAnswer(index: Int) {
        val quiz = levelQuizzes.getOrNull(levelIndex) ?: return
        val selected = answerViews.getOrNull(index)?.tvAnswer?.text
        val isCorrect = quiz.answerText == selected
        if (isCorrect) markAnswerRight(index) else markAnswerWrong(index)
        val timeMillis = SystemClock.elapsedRealtime() - answerStartMillis
        QuizAnalytics.logMainAnswer(
            QuizFactory.readCurrentLevel.minus(1).times(3)
                .plus(levelIndex).plus(1),
            quiz.id, isCorrect, timeMillis
        )
        if (forcedEntry) {
            QuizAnalytics.logStrongPageAnswerClick(
                QuizFactory.readCurrentLevel.minus(1).times(3)
                    .plus(levelIndex).plus(1),
                quiz.id, isCorrect, timeMillis
            )
        }
        // The one-time first-answer event fires only while no positive timestamp is stored under
        // its key.
        lifecycleScope.launch {
            // 使用Key存在的方式进行记录，值是当前时间戳
            val key = "quiz_main_answer_time"
            if (DataStoreHelper.getLong(key, 0L)<=0L) {
                QuizAnalytics.logMainAnswerOnce(
                    QuizFactory.readCurrentLevel.minus(1).times(3)
                        .plus(levelIndex).plus(1),
                    quiz.id, isCorrect, timeMillis
                )
                DataStoreHelper.putLong(key, System.currentTimeMillis())
            }
            NewUserTracker.onAnswer()
        }
    }

    /**
     * QuizFactory is told which level the answered question belongs to before the view is styled;
     * moving on waits for the highlight animation to finish.
     */
    private fun markAnswerRight(index: Int) {
        playRightSound()
        levelQuizzes.getOrNull(levelIndex)?.let { QuizFactory.onAnswerRight(it.level) }
        val answer = answerViews.getOrNull(index) ?: return
        answer.tvAnswer.setBackgroundResource(R.drawable.bg_quiz_v3_answer_right)
        answer.tvAnswer.setTextColor(Color.WHITE)
        showCorrectHighlight(answer) { advanceAfterAnswer() }
    }

    /**
     * The wrong style shows for 300 ms, then the views are reset and the recovery dialog opens,
     * unless the activity is no longer active. Any wrong answer also ends the guide flow.
     */
    private fun markAnswerWrong(index: Int) {
        answerViews.getOrNull(index)?.let {
            it.tvAnswer.setBackgroundResource(R.drawable.bg_quiz_v3_answer_wrong)
            it.tvAnswer.setTextColor(Color.parseColor("#FD4B4B"))
        }
        playWrongSound()
        MainScope().launch {
            delay(300)
            if (!isActivityActive()) return@launch
            // 弹窗前恢复答案视图的样式
            resetAnswerViews()
            AnswerRecoveryV3DialogFragment.newInstance(
                ResultCallback(this@QuizGameV3Activity),
                ShowDialogAction(this@QuizGameV3Activity),
                isGuideFlow
            ).showSafely(this@QuizGameV3Activity)
            isGuideFlow = false
        }
    }

    /**
     * Counts a view as still holding a wrong answer if it is visible, fully opaque and not showing
     * the correct text; it uses the same filter as eliminateWrongAnswer.
     */
    private fun hasWrongVisibleAnswer(): Boolean {
        val quiz = levelQuizzes.getOrNull(levelIndex) ?: return false
        val displayAnswers = quiz.parseAnswerChoices()
        for (i in answerViews.indices.reversed()) {
            val view = answerViews.getOrNull(i)
            if (view?.visibility != View.VISIBLE || view.alpha < 1.0f) continue
            val answer = view.tvAnswer.text?.toString()
            if (answer == quiz.answerText) continue
            return true
        }
        return false
    }

    /**
     * Removes one wrong answer per call, scanning from the last view to the first. The first
     * visible, fully opaque wrong one is dimmed to 0.3, struck through and disabled. With A, B, C
     * and B correct, the first call hits C, the second A, a third nothing.
     */
    private fun eliminateWrongAnswer() {
        val quiz = levelQuizzes.getOrNull(levelIndex) ?: return
        val displayAnswers = quiz.parseAnswerChoices()
        for (i in answerViews.indices.reversed()) {
            val view = answerViews.getOrNull(i)
            if (view?.visibility != View.VISIBLE) continue
            if (view!!.alpha < 1.0f) continue
            val answer = answerViews[i].tvAnswer.text?.toString()
            if (answer == quiz.answerText) continue
            answerViews[i].alpha = 0.3f
            answerViews[i].tvAnswer.paintFlags =
                answerViews[i].tvAnswer.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            answerViews[i].isEnabled = false
            break
        }
    }


    /**
     * Restores enabled state, full opacity, the default background and white text, and clears only
     * the strike-through bit from the paint flags.
     */
    private fun resetAnswerViews() {
        answerViews.forEach {
            it.isEnabled = true
            it.alpha = 1.0f
            it.tvAnswer.setBackgroundResource(R.drawable.bg_quiz_v3_answer)
            it.tvAnswer.setTextColor(Color.WHITE)
            it.tvAnswer.paintFlags =
                it.tvAnswer.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
    }

    /**
     * Hides the red dot and records the hint time even when there is nothing to remove.
     */
    private fun onHintClicked() {
        viewBinding.ivReminderRedDot.visibility = View.GONE
        CoroutineScope(Dispatchers.Main).launch { hintTimeCoroutine() }

        // 只有存在错误答案，才需要进行广告流程
        // 进入广告流程前检查，因为是否有错误答案是动态的
        if (!hasWrongVisibleAnswer()) {
            Toast.makeText(this, R.string.quiz_hint_no_wrong_tip, Toast.LENGTH_LONG).show()
            return
        }

        // 关卡埋点
        val levelPos = QuizFactory.readCurrentLevel.minus(1)
            .times(3).plus(levelIndex).plus(1)
        val quiz = levelQuizzes.getOrNull(levelIndex)
        QuizAnalytics.logMainRemoveWrong(levelPos, quiz?.id ?: -1)
        if (forcedEntry) {
            val levelPos2 = QuizFactory.readCurrentLevel
                .minus(1).times(3).plus(levelIndex).plus(1)
            QuizAnalytics.logStrongPageItemClick("Eliminate", levelPos2, levelQuizzes.getOrNull(levelIndex)?.id ?: -1)
        }

        // Offline, a no-network dialog replaces the ad and nothing is removed.
        if (!checkNetwork(showToast = false)) {
            // 断网弹窗
            NoNetworkDialogFragment.show(this.supportFragmentManager)
            return
        }

        // 有错题时才看广告移除
        showRewardAdThen("WB_Quiz_Wipe_REW") { eliminateWrongAnswer() }
    }

    /**
     * 强制进入且为首次广告时，先尝试展示插屏广告，结束后退出；否则直接退出
     */
    private fun checkInterstitialAndExit() {
        // Only for a forced entry while AdManager.firstAd is set. Exit is immediate only when the
        // new-user interstitial is not ready and the cloud value is not 1; with the default of 1,
        // showing is always attempted and exit waits for the close or failure callback.
        if (forcedEntry && AdManager.firstAd) {
            val cloudAdsVisible = CloudConfigure
                .getInt("force_quiz_direct_to_show_ad", 1)
            if (!AdManager.isInterstitialReady(this, "WB_Newuser_inter") && cloudAdsVisible != 1) {
                exitWithTransition()
                return
            }
            AdManager.showInterstitialAd2(this, "WB_Newuser_inter", object : AdCallback() {
                override fun onAdClosed() { exitWithTransition() }
                override fun onAdFailed() { exitWithTransition() }
            }, lifecycle)
            return
        }
        exitWithTransition()
    }

    /**
     * Runs onRewarded only when the ad closes after a reward was earned and the activity is still
     * active; a failed ad shows a toast instead.
     */
    private fun showRewardAdThen(placement: String, onRewarded: () -> Unit) {
        AdManager.showRewardVideoAd2(this, placement, object : AdCallback() {
            // Per-ad flag, since the reward callback arrives before the close callback.
            private var rewardEarned = false

            override fun onAdClosed() {
                super.onAdClosed()
                if (this@QuizGameV3Activity.isActivityActive() && rewardEarned) onRewarded()
            }

            override fun onUserEarnedReward() {
                super.onUserEarnedReward()
                rewardEarned = true
            }

            override fun onAdFailed() {
                super.onAdFailed()
                if (this@QuizGameV3Activity.isActivityActive()) {
                    Toast.makeText(this@QuizGameV3Activity, R.string.show_reward_ad_fail, Toast.LENGTH_LONG).show()
                }
            }
        }, lifecycle)
    }

    /**
     * Calls finish, then applies the shrink and slide-out animation pair.
     */
    private fun exitWithTransition() {
        finish()
        overrideOpenTransition(R.anim.shrink_return, R.anim.slide_out_bottom)
    }

    /**
     * The level dialog's choice: true loads a new level of questions, false exits through the ad
     * check.
     */
    internal fun onRetryChoice(success: Boolean) {
        if (success) {
            this.initLevelQuiz()
        } else {
            this.checkInterstitialAndExit()
        }
    }

    /**
     * The isGuideFlow parameter shadows the field and is only handed to initLevelQuizCoroutine.
     */
    internal fun initLevelQuiz(isGuideFlow: Boolean = false) {
        logDebug({ "initLevelQuiz, " }, { TAG })
        CoroutineScope(Dispatchers.IO).launch {
            // The quiz databases are read off the main thread (Room refuses main-thread queries);
            // the questions are then bound on the main scope. A null list leaves the current questions.
            QuizFactory.loadLevelQuizList(bookName, chapterIndex, quoteId)?.let {
                logDebug({ "initLevelQuiz, levelQuizList[0]: ${it.getOrNull(0)}" }, { TAG })
                logDebug({ "initLevelQuiz, levelQuizList[1]: ${it.getOrNull(1)}" }, { TAG })
                logDebug({ "initLevelQuiz, levelQuizList[2]: ${it.getOrNull(2)}" }, { TAG })
                // Loaded questions go to initLevelQuizCoroutine on the main thread.
                MainScope().launch { initLevelQuizCoroutine(this@QuizGameV3Activity, it, isGuideFlow) }
            }
        }
    }

    companion object {
        const val TAG = "QuizGameV3Tag"

        /**
         * Intent keys read by checkOutSceQuiz and onCreate when a question, answer and position
         * are passed in.
         */
        const val EXTRA_USER_ANSWER = "quiz_nc_user_answer"
        const val EXTRA_ANSWER_INDEX = "quiz_nc_answer_index"
        const val EXTRA_QUIZ_NO_OF_LEVEL = "QUIZ_NC_QUIZ_NO_OF_LEVEL"
        const val EXTRA_QUIZ_BEAN = "quiz_nc_bean"
        // 是否为强制进入
        const val EXTRA_IS_FORCED_ENTRY = "quiz_is_forced_entry"
        const val EXTRA_QUOTE_ID = "quote_id"
        /**
         * Delay after the hint toast finishes sliding in, before its deferred runnable runs.
         */
        const val GUIDE_TOAST_DELAY_MS = 2000L

    }
}
