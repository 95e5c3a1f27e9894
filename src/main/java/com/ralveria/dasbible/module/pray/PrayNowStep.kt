package com.ralveria.dasbible.module.pray

import analytics.DataReporter
import android.content.Context
import android.os.Bundle

/**
 * Reports the Amen click of the prayer page with the same type the page show event carries.
 */
fun prayNowStep(prayNowReportScene: Context, isPrayNow: Boolean, isMorning: Boolean) {
    DataReporter.reportEvent("pray_page_amen_click", Bundle().apply {
        putString(
            "type", when {
                isPrayNow -> "pray_now"
                isMorning -> "morning_pray"
                else -> "night_pray"
            }
        )
    })
}
