package pray

import android.view.View
import android.widget.TextView
import app.pray.PrayHelper
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.pray.NewInPrayerActivity
import com.ralveria.dasbible.module.pray.NewPrayActivity
import com.ralveria.dasbible.module.pray.PrayActivity
import com.ralveria.dasbible.module.pray.PrayResultTaskActivity
import app.reader.awaitMain
import app.reader.closeStandInAd
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.AppTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The prayer card opens the prayer, Amen starts praying, and the timed progress ends on the result page. */
@RunWith(AppTestRunner::class)
class PrayFlowTest {

    @Test
    fun prayThroughToTheResultPage() {
        val home = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        PrayActivity.start(home)
        val prayIntent = shadowOf(home).nextStartedActivity
        assertEquals(NewPrayActivity::class.java.name, prayIntent.component!!.className)

        val pray = Robolectric.buildActivity(NewPrayActivity::class.java, prayIntent).setup().get()
        // The page shows the day's prayer, and its Amen button prays.
        awaitMain { pray.findViewById<TextView>(R.id.pray_content_detail).text.isNotEmpty() }
        assertEquals(pray.getString(R.string.pray_amen), pray.findViewById<TextView>(R.id.pray_bottom_btn_str).text.toString())
        pray.findViewById<View>(R.id.pray_bottom_btn_bg).performClick()
        val inPrayerIntent = shadowOf(pray).nextStartedActivity
        assertEquals(NewInPrayerActivity::class.java.name, inPrayerIntent.component!!.className)

        val inPrayer = Robolectric.buildActivity(NewInPrayerActivity::class.java, inPrayerIntent).setup().get()
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        closeStandInAd() // the interstitial after praying, if the stand-in network filled it
        val resultIntent = shadowOf(inPrayer).nextStartedActivity
        assertEquals(PrayResultTaskActivity::class.java.name, resultIntent.component!!.className)

        Robolectric.buildActivity(PrayResultTaskActivity::class.java, resultIntent).setup()

        // Prayed, this half of the day refuses a second Amen.
        awaitMain { runBlocking { PrayHelper.isPrayNow() } }
        val again = Robolectric.buildActivity(NewPrayActivity::class.java, prayIntent).setup().get()
        awaitMain { again.findViewById<TextView>(R.id.pray_bottom_btn_str).text.toString().let { it.isNotEmpty() && it != again.getString(R.string.pray_amen) } }
        again.findViewById<View>(R.id.pray_bottom_btn_bg).performClick()
        assertNull(shadowOf(again).nextStartedActivity)
    }
}
