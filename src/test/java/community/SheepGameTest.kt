package community

import android.os.Looper
import android.webkit.WebView
import app.reader.clockAtNow
import app.reader.closeStandInAd
import java.time.Duration
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.web.SheepGameActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.AppTestRunner
import org.robolectric.Shadows.shadowOf

/** The sheep game page and the sheepGame bridge it calls (points, network, a rewarded ad, quit). */
@RunWith(AppTestRunner::class)
class SheepGameTest {

    @Test
    fun theBridgeAnswersThePageAndQuits() {
        clockAtNow()
        val controller = Robolectric.buildActivity(SheepGameActivity::class.java).create()
        val activity = controller.get()
        val webView = shadowOf(activity.findViewById<WebView>(R.id.web_view)!!)
        assertEquals("https://game.example?schemeType=3", webView.lastLoadedUrl)
        controller.start().resume()
        val bridge = webView.getJavascriptInterface("sheepGame") as SheepGameActivity.SheepGameCallBack

        bridge.gameReportPoint("{\"event_name\":\"game_standin_click\",\"event_type\":1}")
        bridge.gameCheckNetwork()
        assertEquals("javascript:checkNetworkResult({\"type\":1})", webView.lastLoadedUrl)

        // The page preloads and shows a rewarded ad; closing the stand-in earns the reward, and the page is told so.
        bridge.gamePreloadAd("{\"adType\":1,\"adName\":\"WB_revival_REW\"}")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        bridge.gameShowAd("{\"adType\":1,\"adName\":\"WB_revival_REW\"}")
        closeStandInAd()
        LocalServer.waitFor { webView.lastLoadedUrl!!.startsWith("javascript:gameShowNotice") }
        assertEquals("javascript:gameShowNotice({\"type\":1})", webView.lastLoadedUrl)

        bridge.gameQuit()
        LocalServer.waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}
