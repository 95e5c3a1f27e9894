package app.prayer.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import entity.PrayerRecord

@Dao
interface PrayerRecordDao {
    @Insert
    suspend fun insert(record: PrayerRecord)

    @Query("SELECT * FROM pray_record WHERE pray_type IN (:types) AND (pray_date IN (:dates))")
    suspend fun queryByTypesAndDates(types: List<Int>, dates: List<String>): List<PrayerRecord>

    @Query("SELECT * FROM pray_record WHERE pray_type IN (:types) AND (pray_date= :date OR :date IS NULL)")
    suspend fun queryByTypeAndDate(types: List<Int>, date: String?): List<PrayerRecord>
}
