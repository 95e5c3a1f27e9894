package com.ralveria.dasbible.notifier

import android.os.Looper
import app.util2.DataStoreHelper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner

/**
 * The gap between two scene notifications (notification_diff_time, item_notify_diff_time: 10 minutes): a shown one
 * holds back the next, in this process and, through the show time it stores, in the next. A class of its own: the
 * gap's last show time is a static of BaseNotification, fresh only in a new JVM.
 */
@RunWith(AppTestRunner::class)
class NotificationGapTest {

    private fun awaitTrue(what: String, check: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError(what)
    }

    @Test
    fun aShownNotificationHoldsBackTheNextUntilItsGapPasses() {
        val shown = QuizNotification()
        awaitTrue("stats not loaded") { shown.type == NormalType.Quiz } // onPrepare, then its stored stats load
        assertTrue(shown.enable())
        assertTrue(BaseNotification.mainSwitch())

        shown.showEnd()
        // showEnd stores the show time on the IO dispatcher; a notification of a later start reads it from there.
        awaitTrue("show time not stored") { DataStoreHelper.getLongBlocking(shown.lastShowTimeKey, 0L) > 0L }
        assertFalse(shown.enable())
        assertFalse(BaseNotification.mainSwitch())

        val later = QuizNotification()
        awaitTrue("stored show time not read") { later.itemLastShowTime > 0L }
        assertFalse(later.enable())
    }
}
