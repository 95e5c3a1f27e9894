package com.ralveria.dasbible.ad

import ads.AdCallback
import android.app.Activity
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.reader.awaitMain
import app.reader.clockAtNow
import kotlinx.coroutines.runBlocking
import app.util2.DataStoreHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ralveria.dasbible.module.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import soldavan.multiplatform.AdxConfiguration
import soldavan.multiplatform.Configuration
import start.AppTestRunner
import start.StartApp
import stubs.server.AppServer
import java.time.Duration

/**
 * A newer soldavan_config puts the next-chapter interstitial on an ADX unit, whose soldavan_adx_config names its web
 * creative on the ad server (the local stand-in): the ad shows that page in FullscreenAdWebActivity and closes.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [StartApp.PageCalls::class])
class AdxInterstitialTest {

    @Test
    fun adxWebCreativeShowsAndCloses() {
        AppServer.mapExampleHosts(AppServer(0).start().port())
        // Past the first-ad mode, whose show takes the new user's scene in place of this one.
        runBlocking { DataStoreHelper.putInt("ad_show_count", 1) }
        clockAtNow()
        val app = RuntimeEnvironment.getApplication()
        val adx = app.assets.open("soldavan.config").reader().readText()
            .replace("\"version\": \"1.0.0\",", "\"version\": \"1.0.1\",")
            .replace("\"strategies\": [", "\"strategies\": [{\"id\": 66, \"ad_units\": [{\"id\": \"adx_interstitial\", \"network\": 66, \"ad_type\": 1}], \"description\": \"ADX\"},")
            .replace("{\"name\": \"WB_nextchapter_Inter\", \"strategy_id\": 1,", "{\"name\": \"WB_nextchapter_Inter\", \"strategy_id\": 66,")
        val adxUnits = "[{\"ad_unit_id\": \"adx_interstitial\", \"ad_type\": 1, \"enable\": true, \"url\": \"https://adx-cdn.example/adx/interstitial.html\"," +
            " \"revenue\": 0.002, \"currency_code\": \"USD\", \"precision\": 3, \"impression_interval_in_minute\": 1, \"maximum_number_of_impressions_per_day\": 3}]"
        val config = FirebaseRemoteConfig.getInstance()
        config.setDefaultsAsync(config.all.mapValues { it.value.asString() } + ("soldavan_config" to adx) + ("soldavan_adx_config" to adxUnits))
        awaitMain { config.getString("soldavan_adx_config") == adxUnits }
        Configuration.onKeysChanged(setOf("soldavan_config"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        shadowOf(app).clearNextStartedActivities()

        val events = mutableListOf<String>()
        AdManager.showInterstitialAd2(main, AdPlacements.NEXTCHAPTER_INTER, object : AdCallback() {
            override fun onAdShowed() { events += "showed" }
            override fun onAdFailed() { events += "failed" }
            override fun onAdClosed() { events += "closed" }
        }, main.lifecycle)
        awaitMain { shadowOf(app).peekNextStartedActivity() != null || "failed" in events }
        val intent = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val web = Class.forName(intent.component!!.className) as Class<Activity>
        assertEquals("soldavan.multiplatform.adx.FullscreenAdWebActivity", web.name)
        val ad = Robolectric.buildActivity(web, intent).setup().get()
        awaitMain { "showed" in events }
        ad.findViewById<View>(soldavan.multiplatform.R.id.close_icon).performClick()
        awaitMain { "closed" in events }
        assertEquals(listOf("showed", "closed"), events)
    }

    @Test
    fun adxWebCreativeThatFailsToLoadReportsTheFailureNotAnImpression() {
        AppServer.mapExampleHosts(AppServer(0).start().port())
        runBlocking { DataStoreHelper.putInt("ad_show_count", 1) }
        clockAtNow()
        val app = RuntimeEnvironment.getApplication()
        val adx = app.assets.open("soldavan.config").reader().readText()
            .replace("\"version\": \"1.0.0\",", "\"version\": \"1.0.1\",")
            .replace("\"strategies\": [", "\"strategies\": [{\"id\": 66, \"ad_units\": [{\"id\": \"adx_interstitial\", \"network\": 66, \"ad_type\": 1}], \"description\": \"ADX\"},")
            .replace("{\"name\": \"WB_nextchapter_Inter\", \"strategy_id\": 1,", "{\"name\": \"WB_nextchapter_Inter\", \"strategy_id\": 66,")
        // A creative host that does not answer, as on a phone that is offline.
        val adxUnits = "[{\"ad_unit_id\": \"adx_interstitial\", \"ad_type\": 1, \"enable\": true, \"url\": \"http://127.0.0.1:1/adx/interstitial.html\"," +
            " \"revenue\": 0.002, \"currency_code\": \"USD\", \"precision\": 3, \"impression_interval_in_minute\": 1, \"maximum_number_of_impressions_per_day\": 3}]"
        val config = FirebaseRemoteConfig.getInstance()
        // No pause between interstitials, so one shown by an earlier test of this class does not hold this one back.
        config.setDefaultsAsync(config.all.mapValues { it.value.asString() } + ("soldavan_config" to adx) + ("soldavan_adx_config" to adxUnits) + ("wmb_ads_limited" to "0"))
        awaitMain { config.getString("soldavan_adx_config") == adxUnits }
        Configuration.onKeysChanged(setOf("soldavan_config"))
        AdxConfiguration.onKeysChanged(setOf("soldavan_adx_config"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        shadowOf(app).clearNextStartedActivities()

        val events = mutableListOf<String>()
        AdManager.showInterstitialAd2(main, AdPlacements.NEXTCHAPTER_INTER, object : AdCallback() {
            override fun onAdShowed() { events += "showed" }
            override fun onAdFailed() { events += "failed" }
            override fun onAdClosed() { events += "closed" }
        }, main.lifecycle)
        awaitMain { shadowOf(app).peekNextStartedActivity() != null || "failed" in events }
        val intent = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val ad = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        // What the phone's WebView reports for a page it cannot reach: the main frame's error, then the load's end.
        val page = ad.findViewById<WebView>(soldavan.multiplatform.R.id.web_view)
        val request = object : WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse(page.url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        page.webViewClient.onReceivedError(page, request, object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_CONNECT
            override fun getDescription() = "net::ERR_CONNECTION_REFUSED"
        })
        page.webViewClient.onPageFinished(page, page.url)
        page.webChromeClient?.onProgressChanged(page, 100)
        awaitMain { events.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("failed"), events)
        assertTrue(ad.isFinishing)
    }
}
