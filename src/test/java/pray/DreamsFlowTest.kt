package pray

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.reader.clockAtNow
import app.reader.closeStandInAd
import app.reader.tap
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.dreams.InterpretDreamsDetailsActivity
import com.ralveria.dasbible.module.dreams.InterpretDreamsListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.AppTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The dreams list from dream.json opens a dream, whose locked section a rewarded ad unlocks. */
@RunWith(AppTestRunner::class)
class DreamsFlowTest {

    private fun laidOut(rv: RecyclerView): RecyclerView {
        repeat(100) { if (rv.adapter!!.itemCount == 0) { Thread.sleep(20); ShadowLooper.idleMainLooper() } }
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return rv
    }

    @Test
    fun listThenDetailsUnlockedByTheRewardedAd() {
        clockAtNow()
        val list = Robolectric.buildActivity(InterpretDreamsListActivity::class.java).setup().get()
        val dreams = laidOut(list.findViewById(R.id.rv_dreams_list))
        assertEquals(2, dreams.adapter!!.itemCount)
        tap(dreams.findViewHolderForAdapterPosition(0)!!.itemView)
        val detailsIntent = shadowOf(list).nextStartedActivity
        assertEquals(InterpretDreamsDetailsActivity::class.java.name, detailsIntent.component!!.className)

        val details = Robolectric.buildActivity(InterpretDreamsDetailsActivity::class.java, detailsIntent).setup().get()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val sections = laidOut(details.findViewById(R.id.rv_dreams_details_list))
        val locked = sections.findViewHolderForAdapterPosition(1)!!.itemView
        tap(locked.findViewById<View>(R.id.bt_item_dreams_details_lock_btn))
        closeStandInAd()
        laidOut(sections)
        assertEquals(View.VISIBLE, sections.findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<View>(R.id.group_item_dreams_details_unlock).visibility)
    }
}
