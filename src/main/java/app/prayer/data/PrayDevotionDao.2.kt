package app.prayer.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import model.Devotion
import model.Pray

/**
 * Rows are picked by day, then by plain month difference, so months do not wrap: for month 12,
 * rows in months 1 and 10 are 11 and 2 apart, so month 10 wins.
 */
@Dao
interface PrayDevotionDao {

    /**
     * A row that breaks a table constraint aborts with an exception; existing rows are never
     * replaced.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertPrays(list: List<Pray>)

    // Entry for the given day whose month is closest to the given month
    @Query("select * from devotion where day = :day order by abs(:month - month) limit 1;")
    fun getDevotion(month: Int, day: Int): Devotion?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertDevotions(list: List<Devotion>)

    // Entry for the given day and time of day whose month is closest to the given month
    @Query("select * from pray where day = :day and isMorning = :isMorning order by abs(:month - month) limit 2;")
    fun getPray(month: Int, day: Int, isMorning: Boolean): Pray?

}
