/*
 * Holds a usage time, an amen count, a pray-dot flag and an optional, replaceable quiz bean.
 * isSame compares two instances field by field and also checks that the quiz ids match.
 */
package com.ralveria.dasbible.notifier

import app.config3.ConfigTag
import java.io.Serializable

data class StickPrayData(
    val usageTime: Long,
    val amenTimes: Long,
    val needPrayDot: Boolean,
    var quizNotifyBean: QuizNotification.QuizNotifyBean? = null
) : Serializable, ConfigTag {
    fun isSame(b: StickPrayData): Boolean {
        // An exception thrown during the comparison gives false instead of reaching the caller.
        return try {
            val quizBeanSat = quizNotifyBean
            // Needs both beans equal and, when non-null, with matching keys; two null beans count
            // as equal.
            val quizBeanEqual = b.quizNotifyBean == quizNotifyBean && (
                quizBeanSat == null || quizBeanSat.quizBean.id == b.quizNotifyBean!!.quizBean.id
                )
            b.needPrayDot == needPrayDot && b.amenTimes == amenTimes && b.usageTime == usageTime && quizBeanEqual
        } catch (e: Throwable) {
            false
        }
    }
}
