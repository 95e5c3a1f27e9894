package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per finished prayer (type 1 morning, 2 night) or devotion (type 3); date is yyyyMMdd.
 */
@Entity(tableName = "pray_record")
class PrayerRecord {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    @ColumnInfo(name = "pray_timestamp")
    var timestamp: Long = 0

    @ColumnInfo(name = "pray_date")
    var date: String = ""

    @ColumnInfo(name = "pray_type")
    var type: Int = 0

    @ColumnInfo(name = "day_of_week")
    var dayOfWeek: Int = 0
}
