/*
 * Starts QuizGameV3Activity from different entry points, each putting its own set of intent
 * extras: forced entry, level number, quote id, book and chapter, or a quiz item with either a
 * right-answer index or a user answer. Variants taking an Activity call overrideCloseTransition
 * with slide_in_bottom and shrink_exit right after startActivity. saveCurrentIndex and
 * loadCurrentIndex keep the current level index in DataStoreHelper, and launchOutsideWithAnswer
 * reads it to fill the level extra. Variants taking a nullable Context start nothing when it is
 * null.
 */
package app.quiz

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.util2.DataStoreHelper
import app.util2.logDebug
import app.util2.overrideCloseTransition
import com.ralveria.dasbible.R
import com.ralveria.dasbible.quiz_v3.QuizGameV3Activity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class QuizLauncher {
    companion object {
        /**
         * Extra keys used only by launchChapter; the receiving activity has to read the same
         * strings.
         */
        const val bookName = "book_name"
        const val chapterIndex = "chapter_index"
        /**
         * Passed as the log tag by every launcher here except saveCurrentIndex.
         */
        const val tag = "QuizGameTag"
        /**
         * DataStore key shared by saveCurrentIndex and loadCurrentIndex.
         */
        const val currentIndexKey = "quiz_current_index_ds"

        fun launchLevel(activity: Activity, isForcedEntry: Boolean = false, quizNoOfLevel: Int = -1) {
            logDebug({ "launch, quizNoOfLevel = $quizNoOfLevel" }, { tag })
            val intent = Intent(activity, QuizGameV3Activity::class.java).apply {
                putExtra("quiz_is_forced_entry", isForcedEntry)
                // The level extra is added only when positive, so both the default -1 and 0 leave
                // it out. The answer-based launchers put it unconditionally.
                if (quizNoOfLevel > 0) putExtra("QUIZ_NC_QUIZ_NO_OF_LEVEL", quizNoOfLevel)
            }
            activity.startActivity(intent)
        }

        fun launchForced(activity: Activity, isForcedEntry: Boolean = false, quizNoOfLevel: Int = -1) {
            logDebug({ "launch, quizNoOfLevel = $quizNoOfLevel" }, { tag })
            val intent = Intent(activity, QuizGameV3Activity::class.java).apply {
                putExtra("quiz_is_forced_entry", isForcedEntry)
                if (quizNoOfLevel > 0) putExtra("QUIZ_NC_QUIZ_NO_OF_LEVEL", quizNoOfLevel)
            }
            activity.startActivity(intent)
            // Same extras as launchLevel. The transition call follows startActivity so these two
            // animations go with this launch.
            activity.overrideCloseTransition(R.anim.slide_in_bottom, R.anim.shrink_exit)
        }

        suspend fun saveCurrentIndex(index: Int) {
            logDebug({ "saveCurrLevelQuizNO index = $index" })
            DataStoreHelper.putInt(currentIndexKey, index)
        }

        suspend fun loadCurrentIndex(): Int {
            // Returns 0 when no index has been saved yet.
            return DataStoreHelper.getInt(currentIndexKey, 0)
        }

        fun launchFromQuote(context: Context?, quoteId: Int) {
            // startActivity runs inside a coroutine on MainScope. A null context makes the block
            // do nothing.
            MainScope().launch {
                context?.let {
                    val intent = Intent(it, QuizGameV3Activity::class.java).apply {
                        putExtra("quote_id", quoteId)
                    }
                    it.startActivity(intent)
                }
            }
        }

        // 章节触发
        fun launchChapter(context: Context, bookName: String, chapter: Int) {
            // Uses the companion constants as extra keys, while the other launchers use literal
            // key strings.
            val intent = Intent(context, QuizGameV3Activity::class.java).apply {
                // Qualified with QuizLauncher because the bookName parameter shadows the
                // companion key constant.
                putExtra(QuizLauncher.bookName, bookName)
                putExtra(QuizLauncher.chapterIndex, chapter)
            }
            context.startActivity(intent)
        }

        fun launchOutside(
            activity: Context,
            quizBean: QuizItem?,
            rightAnswerIndex: Int,
            quizNoOfLevel: Int
        ) {
            logDebug({ "launchOutside, QuizItem = ${quizBean}, answerIndex = ${rightAnswerIndex}, quizNoOfLevel = ${quizNoOfLevel}" },
                { tag }
            )
            val intent = Intent(activity, QuizGameV3Activity::class.java).apply {
                // quizBean may be null; the key is put either way.
                putExtra("quiz_nc_bean", quizBean)
                putExtra("quiz_nc_answer_index", rightAnswerIndex)
                // Put even when quizNoOfLevel is zero or negative, unlike launchLevel and
                // launchForced.
                putExtra("QUIZ_NC_QUIZ_NO_OF_LEVEL", quizNoOfLevel)
            }
            activity.startActivity(intent)
        }

        fun launchWithAnswer(
            activity: Activity,
            quizBean: QuizItem?,
            rightAnswerIndex: Int,
            quizNoOfLevel: Int
        ) {
            logDebug({ "launchOutside, QuizItem = ${quizBean}, answerIndex = ${rightAnswerIndex}, quizNoOfLevel = ${quizNoOfLevel}" },
                { tag }
            )
            // Same extras as launchOutside, but it needs an Activity so it can apply the
            // close-transition animations.
            val intent = Intent(activity, QuizGameV3Activity::class.java).apply {
                putExtra("quiz_nc_bean", quizBean)
                putExtra("quiz_nc_answer_index", rightAnswerIndex)
                putExtra("QUIZ_NC_QUIZ_NO_OF_LEVEL", quizNoOfLevel)
            }
            activity.startActivity(intent)
            activity.overrideCloseTransition(R.anim.slide_in_bottom, R.anim.shrink_exit)
        }

        fun launchOutsideWithAnswer(context: Context?,
                             quizBean: QuizItem?,
                             userAnswer: String = "") {
            // The coroutine is needed because loadCurrentIndex suspends. The load runs before the
            // null check, so DataStore is read even when context is null.
            MainScope().launch {
                logDebug({ "launchOutside, quizBean=$quizBean, userAnswer=$userAnswer" },
                    { tag }
                )
                // 关卡序号取自已保存的当前进度
                val quizLevelIndex = loadCurrentIndex()
                // The level extra comes from the saved index: after saveCurrentIndex(7) it is 7,
                // and 0 if nothing was ever saved.
                context?.let {
                    val intent = Intent(context, QuizGameV3Activity::class.java).apply {
                        putExtra("quiz_nc_bean", quizBean)
                        putExtra("quiz_nc_user_answer", userAnswer)
                        putExtra("QUIZ_NC_QUIZ_NO_OF_LEVEL", quizLevelIndex)
                    }
                    context.startActivity(intent)
                }
            }

        }

        fun launchOutsideUserAnswer(
            context: Context?,
            quizBean: QuizItem?,
            userAnswer: String,
            quizNoOfLevel: Int
        ) {
            logDebug({ "launchOutside, QuizItem = ${quizBean}, userAnswer = ${userAnswer}, quizNoOfLevel = ${quizNoOfLevel}" },
                { tag }
            )
            // Takes the level directly instead of loading it, so no coroutine is needed; a null
            // context starts nothing.
            context?.let {
                val intent = Intent(context, QuizGameV3Activity::class.java).apply {
                    putExtra("quiz_nc_bean", quizBean)
                    putExtra("quiz_nc_user_answer", userAnswer)
                    putExtra("QUIZ_NC_QUIZ_NO_OF_LEVEL", quizNoOfLevel)
                }
                context.startActivity(intent)
            }
        }

        fun launchWithUserAnswer(
            activity: Activity,
            quizBean: QuizItem?,
            userAnswer: String,
            quizNoOfLevel: Int
        ) {
            logDebug({ "launchOutside, QuizItem = ${quizBean}, userAnswer = ${userAnswer}, quizNoOfLevel = ${quizNoOfLevel}" },
                { tag }
            )
            // Same extras as launchOutsideUserAnswer, with a non-null Activity and the
            // close-transition animations added after startActivity.
            val intent = Intent(activity, QuizGameV3Activity::class.java).apply {
                putExtra("quiz_nc_bean", quizBean)
                putExtra("quiz_nc_user_answer", userAnswer)
                putExtra("QUIZ_NC_QUIZ_NO_OF_LEVEL", quizNoOfLevel)
            }
            activity.startActivity(intent)
            activity.overrideCloseTransition(R.anim.slide_in_bottom, R.anim.shrink_exit)
        }

    }
}
