/*
 * Builds a quiz question for three outlets: a system notification, a floating window and an
 * "alive" floating strip. Each path loads a QuizItem on the IO dispatcher, logs the exposure
 * through QuizReporter and wraps the quiz in a QuizNotifyBean. The float-view paths store that
 * bean in notificationData, update the views on the main thread and return the view right away.
 * Answer clicks record a choice in the bean, then call the root view's click listener, which reads
 * it.
 */
package com.ralveria.dasbible.notifier

import abtest.AbTest
import analytics.QuizReporter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import app.config3.ExtendedConfigTag
import floatwindow.FloatWindowManager
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.notification.NotificationMonster
import app.quiz.QuizFactory
import app.quiz.QuizItem
import app.quiz.QuizLauncher
import app.util2.castOrNull
import app.util2.setGlobalDebouncedClickListener

class QuizNotification : BaseNotification() {

    /**
     * Supplies the base class with this notifier's storage key names and its type before any
     * showing happens.
     */
    override fun onPrepare() {
        super.onPrepare()
        lastShowTimeKey = "quiz_last_show_time_long"
        itemShowCountKey = "quiz_notify_show_count"
        type = NormalType.Quiz
    }

    override fun showNotification(fromSrc: String, jumpAction: String?, jumpReason: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            val levelIndex = QuizLauncher.loadCurrentIndex()
            // Below Android 12 the quiz comes from the level index; from Android 12 on, the
            // current quiz is used and also passed to notifyQuizShow.
            val loadedQuiz = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                QuizFactory.loadLevelQuizByIndex()
            } else {
                QuizFactory.loadCurrentQuiz()?.apply {
                    QuizFactory.notifyQuizShow(this)
                }
            }
            // With no quiz there is nothing to send, so no report and no notification follow.
            if (loadedQuiz == null) {
                return@launch
            }
            QuizReporter.logOutShow(loadedQuiz, fromSrc, "notification")
            NotificationMonster.sendNotification(
                BibleApplication.instance,
                fromSrc,
                BibleNormalNotificationData(
                    type = NormalType.Quiz,
                    data = QuizNotifyBean(
                        quizBean = loadedQuiz,
                        quizNumOfLevel = levelIndex
                    )
                ),
                jumpPushId = jumpAction,
                extras = hashMapOf<String, String>().apply {
                    // The extras map stays empty unless a jump reason was given.
                    if (jumpReason != null) {
                        put("jump_reason", jumpReason)
                    }
                }
            )
        }
    }

    /**
     * Returns the inflated view at once; the question and answers are filled in later by the
     * coroutine. If no quiz loads, the view stays unfilled.
     */
    override fun createFloatView(bundle: Bundle?): View? {
        val layoutId =
            if (isFloatV2Style()) R.layout.layout_quiz_notification_fw2 else R.layout.layout_quiz_notification_fw
        val view =
            LayoutInflater.from(BibleApplication.instance)
                .inflate(layoutId, null, false)

        // The plain close button is looked up without a null check, so it must exist in both
        // layouts.
        view.findViewById<ImageView>(R.id.iv_close_fw).setOnClickListener {
            closeFloatView(it)
        }

        // The expand-close button may be missing from the chosen layout, hence the safe call.
        view.findViewById<ImageView>(R.id.iv_close_fw_expand)?.setOnClickListener {
            clickExpandClose(view, it)
        }

        CoroutineScope(Dispatchers.IO).launch {
            //依次尝试浮窗题、关卡题、当前题；只有当前题不走翻转逻辑
            var loadedQuiz = QuizFactory.loadQuizItem()
            // Only the float-window quiz and the level quiz keep this true; the current-quiz
            // fallback sets it false.
            var normalQuizBean = true
            if (loadedQuiz != null) {
                QuizFactory.showFloatQuiz(loadedQuiz)
            } else {
                loadedQuiz = QuizFactory.loadLevelQuizByIndex()
                if (loadedQuiz == null) {
                    loadedQuiz = QuizFactory.loadCurrentQuiz() ?: return@launch
                    normalQuizBean = false
                }
            }
            val notification = QuizNotifyBean(
                quizBean = loadedQuiz,
                quizNumOfLevel = QuizLauncher.loadCurrentIndex()
            )
            // Set before the switch to the main thread, so any click handler created afterwards
            // finds the bean.
            notificationData = notification
            // Defaults to "event" when the bundle or the key is missing.
            val fromSrc: String = bundle?.getString("k_fromSource") ?: "event"
            QuizReporter.logOutShow(loadedQuiz, fromSrc, "overlay")
            withContext(Dispatchers.Main) {

                view.findViewById<TextView>(R.id.tvContent).text = loadedQuiz.question
                view.findViewById<View>(R.id.llSwap)?.setGlobalDebouncedClickListener {
                    // Marks the bean for refresh, then hands the click on to the root view's
                    // listener.
                    notificationData?.castOrNull<QuizNotifyBean>()?.refresh = true
                    view?.callOnClick()
                }

                //翻转答案位置实验
                if (!normalQuizBean) {
                    val answers = loadedQuiz.parseAnswerChoices()
                    // On an empty or null choice list the question still shows, but the answer
                    // views keep their layout defaults.
                    if (answers.isNullOrEmpty()) {
                        return@withContext
                    }
                    view.findViewById<TextView>(R.id.tvA).also {
                        it.visibility = View.VISIBLE
                        it.text = answers.getOrNull(0)
                        it.setOnClickListener {
                            notificationData?.castOrNull<QuizNotifyBean>()?.answerIndex = 0
                            view?.callOnClick()
                        }
                    }
                    view.findViewById<TextView>(R.id.tvB).also {
                        it.visibility = View.VISIBLE
                        it.text = answers.getOrNull(1)
                        it.setOnClickListener {
                            notificationData?.castOrNull<QuizNotifyBean>()?.answerIndex = 1
                            view?.callOnClick()
                        }
                    }
                } else {
                    val answers = loadedQuiz.parseAnswerChoices()
                    // Finds the index of the choice equal to the correct answer, falling back to 0
                    // if none match. Example: choices ["Yes","No"] with answer "No" give
                    // answerIndex 1.
                    val answerIndex = answers.withIndex().firstOrNull { indexed ->
                        indexed.value == loadedQuiz.answer
                    }?.index ?: 0
                    // With swap on, tvA shows the correct choice. With ["Yes","No"] and
                    // answerIndex 1, tvA shows "No" (index 1) and tvB shows "Yes" (index 0). With
                    // swap off, tvA gets index 0 and tvB gets index 1, so the stored order is
                    // kept.
                    val swapAnswer = AbTest.swapEnabled()
                    view.findViewById<TextView>(R.id.tvA).also {
                        it.visibility = View.VISIBLE
                        it.text =
                            answers.getOrNull(if (swapAnswer) answerIndex else (if (answerIndex == 0) 1 else 0))
                        it.setOnClickListener {
                            // The stored index is the same one used for the label, so the click
                            // reports the choice the user saw.
                            notificationData?.castOrNull<QuizNotifyBean>()?.answerIndex =
                                (if (swapAnswer) answerIndex else (if (answerIndex == 0) 1 else 0))
                            view?.callOnClick()
                        }
                    }
                    view.findViewById<TextView>(R.id.tvB).also {
                        it.visibility = View.VISIBLE
                        it.text =
                            answers.getOrNull(if (swapAnswer) (if (answerIndex == 0) 1 else 0) else answerIndex)
                        it.setOnClickListener {
                            notificationData?.castOrNull<QuizNotifyBean>()?.answerIndex =
                                (if (swapAnswer) (if (answerIndex == 0) 1 else 0) else answerIndex)
                            view?.callOnClick()
                        }
                    }
                }
            }
        }
        return view
    }

    /**
     * Uses the same Android-version rule as showNotification to pick the quiz, and falls back to
     * "alive_try" as the source.
     */
    override fun createFloatViewByAlive(bundle: Bundle?): View? {
        val view =
            LayoutInflater.from(BibleApplication.instance)
                .inflate(R.layout.layout_quiz_float_alive, null, false)

        CoroutineScope(Dispatchers.IO).launch {
            val levelIndex = QuizLauncher.loadCurrentIndex()
            val loadedQuiz = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                QuizFactory.loadLevelQuizByIndex()
            } else {
                QuizFactory.loadCurrentQuiz()?.apply {
                    QuizFactory.notifyQuizShow(this)
                }
            } ?: return@launch
            val fromSrc = bundle?.getString("k_fromSource") ?: "alive_try"
            QuizReporter.logOutShow(loadedQuiz, fromSrc, "overlay")
            notificationData = QuizNotifyBean(
                quizBean = loadedQuiz,
                quizNumOfLevel = levelIndex
            )
            withContext(Dispatchers.Main) {
                view.findViewById<TextView>(R.id.tvLeft).also {
                    it.text = loadedQuiz.question
                    // Limits the question to a single line in the compact strip.
                    it.maxLines = 1
                }
                view.findViewById<View>(R.id.ivYes).setOnClickListener {
                    // Yes maps to index 0 and No to index 1 in the parsed choice list.
                    notificationData?.castOrNull<QuizNotifyBean>()?.answerIndex = 0
                    view?.callOnClick()
                }
                view.findViewById<View>(R.id.ivNo).setOnClickListener {
                    notificationData?.castOrNull<QuizNotifyBean>()?.answerIndex = 1
                    view?.callOnClick()
                }
            }
        }
        return view
    }

    companion object {
        /**
         * Dismisses the whole float window through FloatWindowManager, not just this view.
         */
        private fun closeFloatView(view: View?) {
            FloatWindowManager.dismiss()
        }

        private fun clickExpandClose(view: View?, view1: View?) {
            // Tags the root view before calling its click listener, so the listener can read the
            // tag and tell this close apart from an answer click.
            view?.tag = "extra_quiz_float_view_close_expand"
            view?.callOnClick()
        }
    }

    /**
     * answerIndex and quizNumOfLevel stay at -1 until they are set: clicks set answerIndex, and
     * the loaders set quizNumOfLevel. Because the bean is Serializable, QuizItem must also be
     * serializable for the bean to serialize.
     */
    data class QuizNotifyBean(
        var quizBean: QuizItem,
        var answerIndex: Int = -1,
        var quizNumOfLevel: Int = -1,
        var refresh: Boolean = false,
    ) : ExtendedConfigTag,
        Serializable
}
