package com.ralveria.dasbible.ad

import ads.AdCallback
import android.os.Looper
import app.ads6.AdLoadListener2
import app.ads6.AdScreenContext
import app.reader.awaitMain
import app.reader.clockAtNow
import kotlinx.coroutines.runBlocking
import app.util2.DataStoreHelper
import app.reader.closeStandInAd
import com.applovin.mediation.MaxErrorCode
import com.ralveria.dasbible.module.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import soldavan.multiplatform.SoldavanMobileAds
import start.AppTestRunner
import java.time.Duration

/**
 * The devotion interstitial's strategy is an AppLovin MAX unit (the served SDK, whose hosts are unreachable here):
 * its load fails with no network, and the show falls back to the scene's backup cache, filled by the AdMob stand-in.
 */
@RunWith(AppTestRunner::class)
class MaxFallbackTest {

    @Test
    fun maxFailsOfflineAndTheBackupAdmobAdShows() {
        // Past the first-ad mode, whose show takes the new user's scene in place of this one.
        runBlocking { DataStoreHelper.putInt("ad_show_count", 1) }
        clockAtNow()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        var maxResult: Int? = null
        SoldavanMobileAds.loadAd(AdScreenContext(main, AdPlacements.DEVOTION_INTER), object : AdLoadListener2 {
            override fun onAdLoaded() { maxResult = 200 }
            override fun onAdFailedToLoad(errorCode: Int, errorMessage: String) { maxResult = errorCode }
        })
        // The SDK starts and asks its servers on its own threads.
        repeat(600) { if (maxResult == null) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) } }
        assertEquals(MaxErrorCode.NO_NETWORK, maxResult)

        val events = mutableListOf<String>()
        AdManager.showInterstitialAd2(main, AdPlacements.DEVOTION_INTER, object : AdCallback() {
            override fun onAdShowed() { events += "showed" }
            override fun onAdFailed() { events += "failed" }
            override fun onAdClosed() { events += "closed" }
        }, main.lifecycle)
        closeStandInAd()
        awaitMain { "closed" in events || "failed" in events }
        assertEquals(listOf("showed", "closed"), events)
    }
}
