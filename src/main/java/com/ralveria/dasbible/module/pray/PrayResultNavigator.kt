/*
 * Reads today's task state from DailyTaskManager and starts PrayResultTaskActivity with it.
 */
package com.ralveria.dasbible.module.pray

import android.content.Context
import app.pray.DailyTaskManager

/**
 * PrayResult 跳转助手:根据每日任务进度组装参数并启动结果页。
 */
class PrayResultNavigator {
    companion object {
        fun launch(context: Context, isMorning: Boolean, isPrayNow: Boolean) {
            val taskManager = DailyTaskManager

            val quizProgress = taskManager.getClampedQuizProgress()
            val isPrayDone = taskManager.isTaskDoneToday("pray", "done")
            // The clamped quiz progress is passed on to the result page and also used, as a
            // string, for the quiz done lookup.
            val isQuizDone = taskManager.isTaskDoneToday("quiz", quizProgress.toString())

            PrayResultTaskActivity.start(
                context,
                isMorning,
                quizProgress,
                isPrayDone,
                isQuizDone
            )
        }
    }
}
