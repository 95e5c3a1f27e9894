/*
 * Reads and updates per-key ad counters in the AdFrequencyStats table, where a key is a day_key,
 * level and identifier triple. Read methods return Query objects whose mappers pull the seven
 * columns by position, and these queries re-run when the driver reports a change to the table.
 * Each write runs one statement through the driver and then calls notifyQueries for the table,
 * which is what makes listening queries refresh. The two record methods build the new row from
 * subqueries on the current row, so callers must pass the same key in every parameter group.
 */
package app.ads6

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class AdFrequencyStatsQueries(driver: SqlDriver) : TransacterImpl(driver) {
    fun getFrequencyStats(dayKey: String, level: String, identifier: String): Query<AdFrequencyStats> = getFrequencyStatsMapped(dayKey, level, identifier) { id, dayKey_, level_, identifier_, displayCount, clickCount, lastDisplayTime -> 
        AdFrequencyStats(id, dayKey_, level_, identifier_, displayCount, clickCount, lastDisplayTime)
    }

    /**
     * Columns are read by index in SELECT order, and the !! on each means a NULL in any column
     * throws when the row is mapped, not when the query runs.
     */
    fun <T : Any> getFrequencyStatsMapped(dayKey: String, level: String, identifier: String, mapper: (
        id: Long,
        day_key: String,
        level: String,
        identifier: String,
        display_count: Long,
        click_count: Long,
        last_display_time: Long
    ) -> T): Query<T> = FrequencyStatsQuery(dayKey, level, identifier) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3)!!,
            cursor.getLong(4)!!,
            cursor.getLong(5)!!,
            cursor.getLong(6)!!
        )
    }

    fun getAllFrequencyStats(): Query<AdFrequencyStats> = selectAllFrequencyStatsMapped { id, dayKey, level, identifier, displayCount, clickCount, lastDisplayTime -> 
        AdFrequencyStats(id, dayKey, level, identifier, displayCount, clickCount, lastDisplayTime)
    }

    /**
     * Rows come back with the greatest day_key first, compared as text, then by level and
     * identifier ascending; the table name in the array is what listeners register under.
     */
    fun <T : Any> selectAllFrequencyStatsMapped(mapper: (
        id: Long,
        day_key: String,
        level: String,
        identifier: String,
        display_count: Long,
        click_count: Long,
        last_display_time: Long
    ) -> T): Query<T> = Query(-1552332114, arrayOf("AdFrequencyStats"), driver, "AdFrequencyStats.sq", "getAllFrequencyStats", "SELECT AdFrequencyStats.id, AdFrequencyStats.day_key, AdFrequencyStats.level, AdFrequencyStats.identifier, AdFrequencyStats.display_count, AdFrequencyStats.click_count, AdFrequencyStats.last_display_time FROM AdFrequencyStats ORDER BY day_key DESC, level, identifier") { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3)!!,
            cursor.getLong(4)!!,
            cursor.getLong(5)!!,
            cursor.getLong(6)!!
        )
    }

    // Upserts the row for the key, keeping the display count and adding one click.
    fun recordClick(
        dayKey: String,
        level: String,
        identifier: String,
        dayKey_: String,
        level_: String,
        identifier_: String,
        dayKey__: String,
        level__: String,
        identifier__: String,
        dayKey___: String,
        level___: String,
        identifier___: String,
    ) {
        // When a row for the key exists, its id is reused, so the replace overwrites that row:
        // display 3, click 1 becomes display 3, click 2. When none exists, every subquery yields
        // NULL, id is inserted as NULL, and the row starts at display 0, click 1, time 0. The last
        // subquery reuses ?1 to ?3, which is why only 12 values are bound.
        driver.execute(-233975956, """
            |INSERT OR REPLACE INTO AdFrequencyStats(id, day_key, level, identifier, display_count, click_count, last_display_time)
            |VALUES (
            |    (SELECT id FROM AdFrequencyStats WHERE day_key = ? AND level = ? AND identifier = ?),
            |    ?, ?, ?,
            |    COALESCE((SELECT display_count FROM AdFrequencyStats WHERE day_key = ? AND level = ? AND identifier = ?), 0),
            |    COALESCE((SELECT click_count FROM AdFrequencyStats WHERE day_key = ? AND level = ? AND identifier = ?), 0) + 1,
            |    COALESCE((SELECT last_display_time FROM AdFrequencyStats WHERE day_key = ?1 AND level = ?2 AND identifier = ?3), 0)
            |)
        """.trimMargin(), 12) {
            // Slots 0 to 2 feed the id and last_display_time lookups, 3 to 5 are the stored key, 6
            // to 8 the display lookup and 9 to 11 the click lookup; a different key in any group
            // copies that key's counts instead.
            bindString(0, dayKey)
            bindString(1, level)
            bindString(2, identifier)
            bindString(3, dayKey_)
            bindString(4, level_)
            bindString(5, identifier_)
            bindString(6, dayKey__)
            bindString(7, level__)
            bindString(8, identifier__)
            bindString(9, dayKey___)
            bindString(10, level___)
            bindString(11, identifier___)
        }
        // Emitting the table name after the write makes FrequencyStatsQuery and the list query
        // notify their listeners.
        notifyQueries(-233975956) { emit ->
            emit("AdFrequencyStats")
        }
    }

    // Upserts the row for the key, adding one display and storing the display time.
    fun recordDisplay(
        dayKey: String,
        level: String,
        identifier: String,
        dayKey_: String,
        level_: String,
        identifier_: String,
        dayKey__: String,
        level__: String,
        identifier__: String,
        dayKey___: String,
        level___: String,
        identifier___: String,
        lastDisplayTime: Long,
    ) {
        // Same upsert pattern as recordClick, but the display count rises by one, the click count
        // is kept and last_display_time is set from the argument: display 3, click 1 becomes
        // display 4, click 1.
        driver.execute(-1436564686, """
            |INSERT OR REPLACE INTO AdFrequencyStats(id, day_key, level, identifier, display_count, click_count, last_display_time)
            |VALUES (
            |    (SELECT id FROM AdFrequencyStats WHERE day_key = ? AND level = ? AND identifier = ?),
            |    ?, ?, ?,
            |    COALESCE((SELECT display_count FROM AdFrequencyStats WHERE day_key = ? AND level = ? AND identifier = ?), 0) + 1,
            |    COALESCE((SELECT click_count FROM AdFrequencyStats WHERE day_key = ? AND level = ? AND identifier = ?), 0),
            |    ?
            |)
        """.trimMargin(), 13) {
            bindString(0, dayKey)
            bindString(1, level)
            bindString(2, identifier)
            bindString(3, dayKey_)
            bindString(4, level_)
            bindString(5, identifier_)
            bindString(6, dayKey__)
            bindString(7, level__)
            bindString(8, identifier__)
            bindString(9, dayKey___)
            bindString(10, level___)
            bindString(11, identifier___)
            // Index 12 fills the final bare placeholder, the new display time.
            bindLong(12, lastDisplayTime)
        }
        notifyQueries(-1436564686) { emit ->
            emit("AdFrequencyStats")
        }
    }

    fun deleteAllFrequencyStats() {
        driver.execute(-936842375, """DELETE FROM AdFrequencyStats""", 0)
        notifyQueries(-936842375) { emit ->
            emit("AdFrequencyStats")
        }
    }

    fun deleteOlderThan(dayKey: String) {
        // The comparison is textual and strict, so rows whose day_key equals the argument stay.
        driver.execute(1678052243, """DELETE FROM AdFrequencyStats WHERE day_key < ?""", 1) {
            bindString(0, dayKey)
        }
        notifyQueries(1678052243) { emit ->
            emit("AdFrequencyStats")
        }
    }

    /**
     * Keeps the key so each execute binds it again; listeners attach to the driver under the table
     * name, so any write that notifies AdFrequencyStats re-runs this query.
     */
    private inner class FrequencyStatsQuery<out T : Any>(
        public val dayKey: String,
        public val level: String,
        public val identifier: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("AdFrequencyStats", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("AdFrequencyStats", listener = listener)
        }

        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(1163717337, """
        |SELECT AdFrequencyStats.id, AdFrequencyStats.day_key, AdFrequencyStats.level, AdFrequencyStats.identifier, AdFrequencyStats.display_count, AdFrequencyStats.click_count, AdFrequencyStats.last_display_time FROM AdFrequencyStats
        |WHERE day_key = ? AND level = ? AND identifier = ?
        """.trimMargin(), mapper, 3) {
            bindString(0, dayKey)
            bindString(1, level)
            bindString(2, identifier)
        }

        override fun toString(): String = "AdFrequencyStats.sq:getFrequencyStats"
    }
}
