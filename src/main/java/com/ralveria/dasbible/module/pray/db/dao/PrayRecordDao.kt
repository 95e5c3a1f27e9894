/*
 * Room access to pray_record: it inserts a record and fetches records filtered by type codes and
 * by either a list of dates or one optional date.
 */
package com.ralveria.dasbible.module.pray.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.ralveria.dasbible.module.pray.db.bean.PrayRecord

@Dao
interface PrayRecordDao {

    @Insert
    suspend fun insert(prayRecord: PrayRecord)

    @Query("SELECT * FROM pray_record WHERE pray_type IN (:prayTypes) AND (pray_date IN (:prayDates))")
    suspend fun query(prayTypes: List<Int>, prayDates: List<String>): List<PrayRecord>

    /**
     * A null prayDate makes the date test true for every row, so only the type filter applies.
     */
    @Query("SELECT * FROM pray_record WHERE pray_type IN (:prayTypes) AND (pray_date= :prayDate OR :prayDate IS NULL)")
    suspend fun query(prayTypes: List<Int>, prayDate: String? = null): List<PrayRecord>
}
