package com.ralveria.dasbible.ad

import android.os.Looper
import app.reader.awaitMain
import app.reader.clockAtNow
import app.util2.DataStoreHelper
import com.ralveria.dasbible.module.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import java.time.Duration

/**
 * The ad cache: ads are cached by the strategy their scene names, so the next-chapter interstitial's load makes
 * the quiz level's interstitial (another scene on the same strategy) ready too.
 */
@RunWith(AppTestRunner::class)
class AdSceneCacheTest {

    @Test
    fun oneScenesLoadIsReadyForAnotherSceneOfItsStrategy() {
        // Past the first-ad mode, in which only the new user's placements load.
        runBlocking { DataStoreHelper.putInt("ad_show_count", 1) }
        clockAtNow()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(AdManager.isInterstitialReady(main, AdPlacements.LEVEL_INTER))

        AdManager.loadInterstitialAd2(main, AdPlacements.NEXTCHAPTER_INTER)
        awaitMain { AdManager.isInterstitialReady(main, AdPlacements.LEVEL_INTER) }
    }
}
