/*
 * Shows the quiz start screen. It fills the date label once when the view is created. It refreshes
 * the level, coin count, answer count and a percentage on every resume, and again when QuizFactory
 * finishes initializing. The percentage comes from calcPercent, which runs on an IO coroutine
 * because it reads and writes DataStoreHelper, and the result is posted back through MainScope.
 * The start button reports an event and hands the host activity to QuizLauncher.launchLevel.
 */
package app.quiz

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import analytics.BaseBindingFragment
import analytics.DataReporter
import app.util2.DataStoreHelper
import app.util2.isFragmentActive
import app.util2.setGlobalDebouncedClickListener
import com.ralveria.dasbible.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ui.binding.FragmentQuizEntryBinding
import kotlinx.coroutines.Dispatchers
import java.util.Calendar
import kotlin.random.Random

class QuizEntryFragment : BaseBindingFragment<FragmentQuizEntryBinding>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentQuizEntryBinding
        get() = QuizEntryBindingInflater

    /**
     * Derives the percentage from QuizFactory.readAnswerCount and caches the last count and rate
     * under two DataStoreHelper keys. An unchanged count therefore reuses the stored rate instead
     * of rolling a new random value.
     */
    private suspend fun calcPercent(): Int {
        val lastSaveAnswerCnt = DataStoreHelper.getInt("sp_last_save_answer_cnt", 0)
        val lastSaveSurpassRate = DataStoreHelper.getInt(
            "sp_last_save_surpass_rate",
            0
        )
        val cnt = QuizFactory.readAnswerCount
        // If the count has not grown past the saved one, the saved rate is returned, so repeated
        // resumes show a stable value.
        if (lastSaveAnswerCnt >= cnt)
            return lastSaveSurpassRate

        // Counts 1 to 8 map to rising bands with a random offset; for example, cnt 3 gives 40 to
        // 46. Above 8, the saved rate grows by one point per five new answers and is capped at 99.
        // With saved count 20, saved rate 80 and cnt 32, the rate is (12 / 5) + 80 = 82.
        var newRate = when (cnt) {
            0 -> 0
            1 -> 20 + Random.nextInt(10)
            2 -> 30 + Random.nextInt(10)
            3 -> 40 + Random.nextInt(7)
            4 -> 47 + Random.nextInt(7)
            5 -> 53 + Random.nextInt(7)
            6 -> 60 + Random.nextInt(7)
            7 -> 67 + Random.nextInt(7)
            8 -> 73 + Random.nextInt(7)
            else -> {
                if (lastSaveSurpassRate >= 99)
                    99
                else
                    ((cnt - lastSaveAnswerCnt) / 5 + lastSaveSurpassRate).coerceAtMost(99)
            }
        }
        // Only a rate above the saved one is persisted, together with its count. A lower roll is
        // returned without being stored, so the next call with the same count computes it again.
        if (newRate <= lastSaveSurpassRate)
            return newRate
        DataStoreHelper.putInt("sp_last_save_answer_cnt", cnt)
        DataStoreHelper.putInt("sp_last_save_surpass_rate", newRate)
        return newRate
    }

    override fun onResume() {
        super.onResume()
        DataReporter.reportEvent("quiz_entry_show")
        updateQuizInfo()
    }

    private fun getDateText(): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        val day = calendar[Calendar.DAY_OF_MONTH]
        val month = calendar[Calendar.MONTH]
        // Days 11 to 13 are checked before the last-digit rule, so 11 gives 11th while 21 gives
        // 21st.
        val suffix = if (day in 11..13) "th" else when (day % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }
        // Calendar.MONTH is zero-based, so it indexes R.array.month_name directly; if the array is
        // too short, getOrNull makes the label end in the text null.
        return "${day}$suffix ${resources.getStringArray(R.array.month_name).getOrNull(month)}"
    }

    /**
     * Does nothing while binding is null. It reads fresh QuizFactory values on each call, so both
     * onResume and the init callback can use it.
     */
    private fun updateQuizInfo() {
        binding?.run {
            tvLevel.text = getString(R.string.level_no, QuizFactory.readCurrentLevel)
            tvCoin.text = QuizFactory.readCoinCount.toString()
            quizAnswerCount.text = QuizFactory.readAnswerCount.toString()

            // calcPercent suspends on DataStore, so it runs on the Dispatchers.IO dispatcher. The label
            // is set back on the main scope, and only while the fragment is active, because the
            // view may be gone by then.
            CoroutineScope(Dispatchers.IO).launch {
                val userPercent = calcPercent()

                MainScope().launch {
                    if (isFragmentActive())
                        quizUserPercentage.text = "$userPercent%"
                }

            }

            tvLevel.text = getString(R.string.level_no, QuizFactory.readCurrentLevel)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            tvDate.text = getDateText()
            tvStart.setGlobalDebouncedClickListener { onStartClick(it) }
        }
        // The callback checks that the fragment is still active before touching views, because it
        // may run after the fragment has left the screen.
        QuizFactory.initWhenNeeded { _, _ ->
            if (!isFragmentActive())
                return@initWhenNeeded
            updateQuizInfo()
        }
    }

    private fun onStartClick(view: View) {
        DataReporter.reportEvent("quiz_entry_click")
        // The event is reported even when the fragment is detached, but the launch is skipped
        // without an activity.
        activity?.run {
            QuizLauncher.launchLevel(this)
        }
    }

}

/**
 * Stateless singleton behind bindingInflater, so the getter hands back the same function object on
 * every access.
 */
private object QuizEntryBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentQuizEntryBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentQuizEntryBinding {
        return FragmentQuizEntryBinding.inflate(inflater, parent, attachToParent)
    }
}
