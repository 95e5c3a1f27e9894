/*
 * Quiz start screen that shows today's date, the level, the coin count, the answer count and a
 * percentage of players surpassed. The values refresh when QuizFactory.init reports back and on
 * each resume. The start button and an "entryQuiz" event both open QuizGameActivity. The
 * percentage is worked out off the main thread from the answer count and the last pair saved in
 * commonStore, and it is saved only when it rises.
 */
package com.ralveria.dasbible.quiz

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.BaseFragment
import com.ralveria.dasbible.base.DataReporter
import ui.binding.FragmentQuizEntryBinding
import com.ralveria.dasbible.eventbus.LiveEventBus
import com.ralveria.dasbible.util.alive
import com.ralveria.dasbible.util.commonStore
import com.ralveria.dasbible.util.singleClick
import java.util.Calendar
import kotlin.math.min
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuizEntryFragment : BaseFragment<FragmentQuizEntryBinding>() {

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentQuizEntryBinding =
        FragmentQuizEntryBinding::inflate

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding?.tvDate?.text = dateStr()
        viewBinding?.tvStart?.singleClick {
            DataReporter.report("quiz_entry_click")
            QuizGameActivity.launch(requireActivity())
        }
        QuizFactory.init { _, _ ->
            if (alive()) {
                updateQuizInfo()
            }
        }
        // Launches only while the fragment is resumed, so an event that arrives while it is paused
        // or hidden opens nothing.
        LiveEventBus.observe(viewLifecycleOwner, "entryQuiz") { _: Int ->
            if (alive() && isResumed) {
                DataReporter.report("quiz_entry_auto")
                QuizGameActivity.launch(requireActivity())
            }
        }
    }

    private fun dateStr(): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()

        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val month = calendar.get(Calendar.MONTH)
        val monthNames = resources.getStringArray(R.array.month_name)

        // Calendar months are zero-based, so January is index 0 of month_name.
        val monthName = monthNames.getOrNull(month)

        // Days 11, 12 and 13 take "th" whatever their last digit is. For example, day 22 gives
        // "22nd" and day 12 gives "12th".
        val suffix = if (day in 11..13) "th" else when (day % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }

        return "$day" + suffix + " $monthName"
    }

    @SuppressLint("SetTextI18n")
    private fun updateQuizInfo() {
        viewBinding?.apply {
            tvLevel.text = getString(R.string.level_no, QuizFactory.level)
            tvCoin.text = QuizFactory.coinCnt.toString()
            quizAnswerCount.text = QuizFactory.answerCnt.toString()

            // The percentage reads commonStore, so it runs on the IO dispatcher and sets the text
            // and progress back on Main.
            CoroutineScope(Dispatchers.IO).launch {
                val percent = calcPercent()
                withContext(Dispatchers.Main) {
                    quizUserPercentage.text = "$percent%"
                    quizAnswerProgress.setProgress(percent.toByte(), true)
                }
            }

            tvLevel.text = getString(R.string.level_no, QuizFactory.level)
        }
    }

    private suspend fun calcPercent(): Int {
        val spAnswerCount = commonStore.getInt("sp_last_save_answer_cnt", 0)
        val spPercent = commonStore.getInt("sp_last_save_surpass_rate", 0)

        val answerCount = QuizFactory.answerCnt
        // When there are no new answers since the last save, the saved percentage is reused, so
        // the value stays the same across resumes.
        if (spAnswerCount >= answerCount) {
            return spPercent
        } else {
            val percent = when(answerCount) {
                // Up to eight answers map to random bands that rise with the count. For example, 3
                // answers give a value from 40 to 46.
                0 -> 0
                1 -> Random.nextInt(10) + 20
                2 -> Random.nextInt(10) + 30
                3 -> Random.nextInt(7) + 40
                4 -> Random.nextInt(7) + 47
                5 -> Random.nextInt(7) + 53
                6 -> Random.nextInt(7) + 60
                7 -> Random.nextInt(7) + 67
                8 -> Random.nextInt(7) + 73
                else -> {
                    if (spPercent < 99) {
                        // Past eight answers, the saved value grows by one point for every five
                        // new answers, up to a cap of 99. For example, with 20 answers, 10 saved
                        // answers and 80% saved, this gives 10 / 5 + 80 = 82.
                        val pc = (answerCount - spAnswerCount) / 5 + spPercent
                        min(99, pc)
                    } else {
                        99
                    }
                }
            }

            // Only a higher percentage is saved, so a low random draw never lowers the stored
            // value or its answer count.
            if (percent > spPercent) {
                commonStore.put("sp_last_save_answer_cnt", answerCount)
                commonStore.put("sp_last_save_surpass_rate", percent)
                return percent
            } else {
                return percent
            }
        }
    }

    override fun onResume() {
        super.onResume()
        DataReporter.report("quiz_entry_show")
        updateQuizInfo()
    }

}
