/*
 * Sends at most one page-show event per local calendar day. A stored timestamp gates each call and
 * is refreshed before any report is sent. The first new-user day check that holds then picks the
 * event name passed to DataReporter.
 */
package com.ralveria.dasbible.base

import android.text.format.DateUtils
import analytics.DataReporter
import kotlinx.coroutines.CoroutineScope
import app.util2.DataStoreHelper

/** Reports the first page show of a day, tagged by the new-user day that matches. */
class AnyPageShowTracker : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A stored 0 or any time from an earlier day lets the call through, because
        // DateUtils.isToday checks against the device's current local date.
        if (DateUtils.isToday(DataStoreHelper.getLong("new_user_any_page_show_time", 0L))) {
            return
        }

        // This is saved before the day checks run, so a call that matches none of the branches
        // still uses up today's single report.
        DataStoreHelper.putLong(
            "new_user_any_page_show_time",
            System.currentTimeMillis(),
        )

        // Only the first true check reports. If no check holds, nothing is sent.
        when {
            NewUserTracker.isNewUserDay0() -> DataReporter.reportMessage("new_user_d0_any_page_show")
            NewUserTracker.isNewUserDay1() -> DataReporter.reportMessage("new_user_d1_any_page_show")
            NewUserTracker.isNewUserDay2() -> DataReporter.reportMessage("new_user_d2_any_page_show")
            NewUserTracker.isNewUserDay3() -> DataReporter.reportMessage("new_user_d3_any_page_show")
            NewUserTracker.isNewUserDay5() -> DataReporter.reportMessage("new_user_d5_any_page_show")
        }
    }
}
