package pray

import android.view.View
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.pray.NewInPrayerActivity
import com.ralveria.dasbible.module.pray.NewPrayActivity
import com.ralveria.dasbible.module.pray.PrayActivity
import com.ralveria.dasbible.module.pray.PrayResultTaskActivity
import app.reader.closeStandInAd
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.AppTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Job 19: the prayer card opens the prayer, Amen starts praying, and the timed progress ends on the result page. */
@RunWith(AppTestRunner::class)
class PrayFlowTest {

    @Test
    fun prayThroughToTheResultPage() {
        val home = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        PrayActivity.start(home)
        val prayIntent = shadowOf(home).nextStartedActivity
        assertEquals(NewPrayActivity::class.java.name, prayIntent.component!!.className)

        val pray = Robolectric.buildActivity(NewPrayActivity::class.java, prayIntent).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        pray.findViewById<View>(R.id.pray_bottom_btn_bg).performClick()
        val inPrayerIntent = shadowOf(pray).nextStartedActivity
        assertEquals(NewInPrayerActivity::class.java.name, inPrayerIntent.component!!.className)

        val inPrayer = Robolectric.buildActivity(NewInPrayerActivity::class.java, inPrayerIntent).setup().get()
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        closeStandInAd() // the interstitial after praying, if the stand-in network filled it
        val resultIntent = shadowOf(inPrayer).nextStartedActivity
        assertEquals(PrayResultTaskActivity::class.java.name, resultIntent.component!!.className)

        Robolectric.buildActivity(PrayResultTaskActivity::class.java, resultIntent).setup()
    }
}
