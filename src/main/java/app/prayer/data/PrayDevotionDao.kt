/*
 * Declares the prayer and devotion operations: batch inserts that abort on conflict, and per-day
 * lookups that pick the row whose month is closest to the requested one.
 */
package app.prayer.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cm.Devotion
import cm.Pray

@Dao
interface PrayDevotionDao {

    // Prayer queries
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertPrays(list: List<Pray>)

    /**
     * Binds day, morning flag and month; returns at most one Pray.
     */
    @Query("select * from pray where day = :day and isMorning = :isMorning order by abs(:month - month) limit 2;")
    fun getPrayByDay(month: Int, day: Int, isMorning: Boolean): Pray?

    // Devotion queries
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertDevotions(list: List<Devotion>)

    @Query("select * from devotion where day = :day order by abs(:month - month) limit 1;")
    fun getDevotionByDay(month: Int, day: Int): Devotion?

}
