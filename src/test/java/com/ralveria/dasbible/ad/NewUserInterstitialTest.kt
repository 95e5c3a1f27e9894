package com.ralveria.dasbible.ad

import ads.AdCallback
import android.os.Looper
import app.reader.awaitMain
import app.reader.clockAtNow
import app.reader.closeStandInAd
import com.ralveria.dasbible.module.main.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import java.time.Duration

/**
 * The new user's ad: a user who has seen no ad gets the new-user interstitial in place of the placement's, which
 * ends the first-ad mode and starts no interval, so the next interstitial shows at once.
 */
@RunWith(AppTestRunner::class)
class NewUserInterstitialTest {

    private val events = mutableListOf<String>()
    private val listener = object : AdCallback() {
        override fun onAdShowed() { events += "showed" }
        override fun onAdFailed() { events += "failed" }
        override fun onAdClosed() { events += "closed" }
    }

    private fun showNextChapterInterstitial(main: MainActivity) {
        // In the first-ad mode the app loads no next-chapter ad: the show loads the new user's.
        AdManager.loadInterstitialAd2(main, AdPlacements.NEXTCHAPTER_INTER)
        AdManager.showInterstitialAd2(main, AdPlacements.NEXTCHAPTER_INTER, listener, main.lifecycle)
        closeStandInAd { "failed" in events }
        awaitMain { "closed" in events }
    }

    @Test
    fun newUsersInterstitialStartsNoInterval() {
        clockAtNow()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        awaitMain { AdManager.firstAd }

        showNextChapterInterstitial(main)
        assertFalse(AdManager.firstAd)
        events.clear()
        showNextChapterInterstitial(main)
    }
}
