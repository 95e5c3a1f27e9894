/*
 * Room entity for one completed prayer or devotion, stored as a row in pray_record with its
 * timestamp, day string and type code.
 */
package com.ralveria.dasbible.module.pray.db.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "pray_record")
class PrayRecord {


    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    @ColumnInfo(name = "pray_timestamp")
    var prayTimestamp: Long = 0

    /**
     * The DAO matches this column as text, and PrayHelper writes and queries it as yyyyMMdd
     * strings.
     */
    @ColumnInfo(name = "pray_date")
    var prayDate: String = ""

    @ColumnInfo(name = "day_of_week")
    var dayOfWeek = 0

    /**
     * 1:MorningPray
     * 2:NightPray
     * 3:Devotion
     */
    @ColumnInfo(name = "pray_type")
    var prayType: Int = 0
}
