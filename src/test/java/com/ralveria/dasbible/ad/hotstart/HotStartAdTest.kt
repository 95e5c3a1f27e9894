package com.ralveria.dasbible.ad.hotstart

import android.os.Looper
import app.reader.awaitMain
import app.reader.clockAtNow
import com.ralveria.dasbible.module.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import stubs.ads.StubAdActivity
import java.time.Duration

/** Returning to the app from the background opens the hot-start page, which shows the open ad. */
@RunWith(AppTestRunner::class)
class HotStartAdTest {
    @Test
    fun returnFromBackgroundShowsTheOpenAd() {
        clockAtNow()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // A user who allowed notifications: no permission dialog, after which the return would skip the ad once.
        app.grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        app.clearNextStartedActivities()

        main.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        main.start().resume()
        shadowOf(Looper.getMainLooper()).idle()

        val page = app.nextStartedActivity
        assertEquals(HotStartAdActivity::class.java.name, page.component!!.className)
        Robolectric.buildActivity(HotStartAdActivity::class.java, page).setup()
        awaitMain { app.peekNextStartedActivity()?.component?.className == StubAdActivity::class.java.name }
    }
}
