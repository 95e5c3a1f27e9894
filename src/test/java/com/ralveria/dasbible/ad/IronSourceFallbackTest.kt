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
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ralveria.dasbible.module.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import soldavan.multiplatform.Configuration
import soldavan.multiplatform.SoldavanMobileAds
import start.AppTestRunner
import java.time.Duration

/**
 * A newer soldavan_config puts the next-chapter interstitial on an IronSource/LevelPlay unit (the served SDK 8.10.0,
 * whose hosts are unreachable here): its load fails, and the show falls back to the scene's backup cache (AdMob).
 */
@RunWith(AppTestRunner::class)
class IronSourceFallbackTest {

    @Test
    fun levelPlayFailsOfflineAndTheBackupAdmobAdShows() {
        // Past the first-ad mode, whose show takes the new user's scene in place of this one.
        runBlocking { DataStoreHelper.putInt("ad_show_count", 1) }
        clockAtNow()
        val app = RuntimeEnvironment.getApplication()
        val ironSource = app.assets.open("soldavan.config").reader().readText()
            .replace("\"version\": \"1.0.0\",", "\"version\": \"1.0.1\",")
            .replace("\"strategies\": [", "\"strategies\": [{\"id\": 11, \"ad_units\": [{\"id\": \"ironsource_interstitial\", \"network\": 11, \"ad_type\": 1}], \"description\": \"LevelPlay\"},")
            .replace("{\"name\": \"WB_nextchapter_Inter\", \"strategy_id\": 1,", "{\"name\": \"WB_nextchapter_Inter\", \"strategy_id\": 11,")
            .replace("\"scene_names\": [\"WB_Devotion_inter\"]", "\"scene_names\": [\"WB_nextchapter_Inter\"]")
            .replace("\"networks\": {", "\"networks\": {\"ironSource\": {\"id\": 11, \"app_id\": \"localKey1\"}, ")
        val config = FirebaseRemoteConfig.getInstance()
        config.setDefaultsAsync(config.all.mapValues { it.value.asString() } + ("soldavan_config" to ironSource))
        // As on a phone that fetched it on an earlier run, the config is there when the networks start (on the main
        // thread, which has not run yet).
        repeat(200) { if (config.getString("soldavan_config") != ironSource) Thread.sleep(25) }
        Configuration.onKeysChanged(setOf("soldavan_config"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        shadowOf(app).clearNextStartedActivities()

        var result: Int? = null
        SoldavanMobileAds.loadAd(AdScreenContext(main, AdPlacements.NEXTCHAPTER_INTER), object : AdLoadListener2 {
            override fun onAdLoaded() { result = 200 }
            override fun onAdFailedToLoad(errorCode: Int, errorMessage: String) { result = errorCode }
        })
        // LevelPlay starts (with the app key of the config) and asks its servers on its own threads.
        repeat(600) { if (result == null) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) } }
        // LevelPlay's start gets no server response (2070): the layer reports the network's failed start, -1019.
        assertEquals(-1019, result)

        val events = mutableListOf<String>()
        AdManager.showInterstitialAd2(main, AdPlacements.NEXTCHAPTER_INTER, object : AdCallback() {
            override fun onAdShowed() { events += "showed" }
            override fun onAdFailed() { events += "failed" }
            override fun onAdClosed() { events += "closed" }
        }, main.lifecycle)
        closeStandInAd()
        awaitMain { "closed" in events || "failed" in events }
        assertEquals(listOf("showed", "closed"), events)
    }
}
