package com.ralveria.dasbible.ad.hotstart

import android.os.Looper
import app.reader.awaitMain
import app.reader.clockAtNow
import app.util2.DataStoreHelper
import com.ralveria.dasbible.module.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import java.time.Duration

/** The hot-start interval (Remote Config hot_start_ad_interval): a second return inside it opens no ad page. */
@RunWith(AppTestRunner::class)
class HotStartIntervalTest {
    @Test
    fun secondReturnInsideTheIntervalShowsNoAd() {
        clockAtNow()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        main.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        main.start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        awaitMain { runBlocking { DataStoreHelper.getLong("hot_start_ad_show_stamp", 0) } > 0 }
        app.clearNextStartedActivities()

        // hot_start_ad_interval is 30 s in the app's defaults: a return right after opens no ad page.
        main.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        main.start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(app.peekNextStartedActivity())
    }
}
