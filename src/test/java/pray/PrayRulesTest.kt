package pray

import androidx.room.Room
import app.pray.PrayHelper
import com.ralveria.dasbible.module.pray.db.PrayDatabase
import com.ralveria.dasbible.module.pray.db.PrayDevotionDb
import entity.PrayerRecord
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import start.AppTestRunner

/** Which prayer and devotion a date gets, and how finished prayers are kept. */
@RunWith(AppTestRunner::class)
class PrayRulesTest {

    @Test
    fun aDateGetsTheRowsOfItsDayOfMonth() {
        val dao = PrayDevotionDb.getDb().getDevotionDao()
        // The asset holds one month; any month falls back to the nearest one on the same day.
        assertEquals(17, dao.getDevotion(11, 17)!!.day)
        val morning = dao.getPray(11, 17, true)!!
        val night = dao.getPray(11, 17, false)!!
        assertTrue(morning.isMorning)
        assertFalse(night.isMorning)
        assertEquals(17, night.day)
    }

    @Test
    fun aKeptRecordMarksTodayAndThisWeek() = runBlocking {
        freshPrayDb()
        assertFalse(PrayHelper.isDevotionNow())
        PrayDatabase.Db.getPrayDao().insert(PrayerRecord().apply {
            type = 3
            date = PrayHelper.formatDateKey(System.currentTimeMillis())
            dayOfWeek = 2
        })
        assertTrue(PrayHelper.isDevotionNow())
        assertFalse(PrayHelper.isPrayNow())
        assertEquals(listOf(2), PrayHelper.loadDailyPrayRecords().map { it.dayOfWeek })
        assertEquals(0, PrayHelper.getPrayCount())
    }

    /** pray.db's process-wide instance keeps the database of the test that first opened it; this test gets its own. */
    private fun freshPrayDb() {
        val lazy = PrayDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.get(null)
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
            .set(lazy, Room.databaseBuilder(RuntimeEnvironment.getApplication(), PrayDatabase::class.java, "pray.db").build())
    }
}
