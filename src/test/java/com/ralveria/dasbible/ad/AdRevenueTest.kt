package com.ralveria.dasbible.ad

import ads.AdCallback
import android.os.Looper
import app.reader.awaitMain
import app.reader.clockAtNow
import app.reader.closeStandInAd
import com.ralveria.dasbible.module.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import soldavan.multiplatform.SoldavanPlatform
import start.AppTestRunner
import java.time.Duration
import app.util2.DataStoreHelper
import kotlinx.coroutines.runBlocking

/**
 * Revenue tracking: a shown interstitial's paid event lands in the ad layer's revenue database (SQLDelight), and
 * its eCPM, above rrc_roas_config's floor, goes to Adjust as a revenue event without a crash.
 */
@RunWith(AppTestRunner::class)
class AdRevenueTest {

    @Test
    fun shownInterstitialsRevenueIsStored() {
        val crashes = mutableListOf<Throwable>()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        // Past the first-ad mode, in which the app loads only the new user's placements.
        runBlocking { DataStoreHelper.putInt("ad_show_count", 1) }
        clockAtNow()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        AdManager.loadInterstitialAd2(main, AdPlacements.NEXTCHAPTER_INTER)
        awaitMain { AdManager.isInterstitialReady(main, AdPlacements.NEXTCHAPTER_INTER) }
        AdManager.showInterstitialAd2(main, AdPlacements.NEXTCHAPTER_INTER, object : AdCallback() {}, main.lifecycle)
        closeStandInAd()

        val reports = SoldavanPlatform.soldavanPlatform().driver.adQueries
        awaitMain { reports.getReportsBetween(0, Long.MAX_VALUE).executeAsList().any { it.revenue.toDouble() == 0.001 } }
        assertEquals(emptyList<Throwable>(), crashes)
    }
}
