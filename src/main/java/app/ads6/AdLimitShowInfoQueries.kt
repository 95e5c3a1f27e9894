/*
 * Reads and writes rows of the AdLimitShowInfo table through a SQLDelight SqlDriver. Each write
 * runs its SQL with driver.execute and then calls notifyQueries with the table name. Each read
 * returns a Query whose inner class registers listeners under that same name, so a live query
 * re-runs after any insert, update or delete made here. Read methods come in pairs: the Mapped
 * form hands the five columns to the caller's mapper, and the plain form uses it to build
 * AdLimitShowInfo. A returned Query runs its SQL only when the caller executes it.
 */
package app.ads6

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Inherits transaction support from TransacterImpl, so callers can group several of these calls in
 * one transaction over the same driver.
 */
class AdLimitShowInfoQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {
    public fun deleteById(id: Long) {
        // The last argument is the number of bound parameters and must match the single
        // placeholder; bind indexes start at 0. An id with no row deletes nothing, yet listeners
        // below are still notified.
        driver.execute(-1877717776, """DELETE FROM AdLimitShowInfo WHERE _id = ?""", 1) {
            bindLong(0, id)
        }
        notifyQueries(-1877717776) { emit ->
            emit("AdLimitShowInfo")
        }
    }

    /**
     * The _id column is left out of the column list, so the database fills it; read the new id
     * back with lastInsertRowId.
     */
    public fun insertInfo(
        scene: String,
        passCount: Long,
        time: Long,
        shownCount: Long,
    ) {
        driver.execute(-1726051842, """
            |INSERT INTO AdLimitShowInfo(scene, pass, time, shown)
            |VALUES (?, ?, ?, ?)
            """.trimMargin(), 4) {
            // Bind order follows the column list, so passCount goes to pass and shownCount goes to
            // shown.
            bindString(0, scene)
            bindLong(1, passCount)
            bindLong(2, time)
            bindLong(3, shownCount)
        }
        notifyQueries(-1726051842) { emit ->
            emit("AdLimitShowInfo")
        }
    }

    /**
     * SQLite's last_insert_rowid() is per connection, so call this right after insertInfo on the
     * same connection, for example inside one transaction, or it may report another insert's id;
     * it gives 0 if the connection has inserted nothing.
     */
    public fun lastInsertRowId(): ExecutableQuery<Long> = Query(-584245439, driver,
            "AdLimitShowInfo.sq", "lastInsertRowId", """SELECT last_insert_rowid()""") { cursor ->
        cursor.getLong(0)!!
    }

    /**
     * Matches rows of every scene whose time is at or before beforeTime, with no ORDER BY, so row
     * order is not fixed; beforeTime 100 includes a row at time 100.
     */
    public fun queryBefore(beforeTime: Long): Query<AdLimitShowInfo> {
        return queryBeforeMapped(beforeTime) { _id, scene, pass, time, shown ->
            AdLimitShowInfo(
              _id,
              scene,
              pass,
              time,
              shown
            )
        }
    }

    public fun <T : Any> queryBeforeMapped(beforeTime: Long, mapper: (
        _id: Long,
        scene: String,
        pass: Long,
        time: Long,
        shown: Long,
    ) -> T): Query<T> {
        // Cursor indexes follow the SELECT column order, and each non-null assertion means a NULL
        // in any of the five columns throws NullPointerException while mapping.
        return BeforeQuery(beforeTime) { cursor ->
            mapper(
                cursor.getLong(0)!!,
                cursor.getString(1)!!,
                cursor.getLong(2)!!,
                cursor.getLong(3)!!,
                cursor.getLong(4)!!
            )
        }
    }

    /**
     * Both bounds are inclusive and rows come oldest first: start 100 and end 200 match times 100,
     * 150 and 200 but not 201, and a start greater than the end matches nothing.
     */
    public fun queryBetween(scene: String, startTime: Long, endTime: Long): Query<AdLimitShowInfo> {
        // The row's scene is named scene_ so it does not shadow the scene argument.
        return queryBetweenMapped(scene, startTime, endTime) { _id, scene_, pass, time, shown ->
            AdLimitShowInfo(
              _id,
              scene_,
              pass,
              time,
              shown
            )
        }
    }

    public fun <T : Any> queryBetweenMapped(
        scene: String,
        startTime: Long,
        endTime: Long,
        mapper: (
      _id: Long,
      scene: String,
      pass: Long,
      time: Long,
      shown: Long,
    ) -> T,
    ): Query<T> = BetweenQuery(scene, startTime, endTime) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getLong(2)!!,
            cursor.getLong(3)!!,
            cursor.getLong(4)!!
        )
    }

    /**
     * Newest first, capped at limit: with limit 2 and in-range rows at times 10, 20 and 30, the
     * result is 30 then 20. A limit of 0 returns no rows, and SQLite treats a negative limit as no
     * cap.
     */
    public fun queryRecentBetween(
        scene: String,
        startTime: Long,
        endTime: Long,
        limit: Long,
    ): Query<AdLimitShowInfo> {
        return queryRecentBetweenMapped(scene, startTime, endTime, limit) { _id, scene_, pass, time, shown ->
            AdLimitShowInfo(
              _id,
              scene_,
              pass,
              time,
              shown
            )
        }
    }

    public fun <T : Any> queryRecentBetweenMapped(
        scene: String,
        startTime: Long,
        endTime: Long,
        limit: Long,
        mapper: (
      _id: Long,
      scene: String,
      pass: Long,
      time: Long,
      shown: Long,
    ) -> T,
    ): Query<T> = RecentBetweenQuery(scene, startTime, endTime, limit) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getLong(2)!!,
            cursor.getLong(3)!!,
            cursor.getLong(4)!!
        )
    }

    /**
     * Returns only the earliest matching row, and no row when nothing is in range, so read it with
     * a nullable accessor such as executeAsOneOrNull.
     */
    public fun firstBetween(scene: String, startTime: Long, endTime: Long):
            Query<AdLimitShowInfo> = firstBetweenMapped(scene, startTime, endTime) { _id, scene_,
    pass, time, shown ->
        AdLimitShowInfo(
              _id,
              scene_,
              pass,
              time,
              shown
            )
    }

    public fun <T : Any> firstBetweenMapped(
        scene: String,
        startTime: Long,
        endTime: Long,
        mapper: (
      _id: Long,
      scene: String,
      pass: Long,
      time: Long,
      shown: Long,
    ) -> T,
    ): Query<T> = FirstBetweenQuery(scene, startTime, endTime) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getLong(2)!!,
            cursor.getLong(3)!!,
            cursor.getLong(4)!!
        )
    }

    /**
     * count(*) always yields exactly one row, 0 when nothing matches, so the non-null read of
     * column 0 holds.
     */
    public fun countBetween(scene: String, startTime: Long, endTime: Long): Query<Long> =
            CountBetweenQuery(scene, startTime, endTime) { cursor ->
        cursor.getLong(0)!!
    }

    /**
     * Arguments bind in SQL order, shown for the SET and then id for the WHERE; an unknown id
     * updates nothing but still notifies listeners.
     */
    public fun updateShown(shown: Long, id: Long) {
        driver.execute(953332757, """UPDATE AdLimitShowInfo SET shown = ? WHERE _id = ?""", 2) {
            bindLong(0, shown)
            bindLong(1, id)
        }
        notifyQueries(953332757) { emit ->
            emit("AdLimitShowInfo")
        }
    }

    /**
     * Inner so it can reach the outer driver; beforeTime is stored and bound on every execute, so
     * each re-run after a notification uses the same value.
     */
    private inner class BeforeQuery<out T : Any>(
        public val beforeTime: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
            driver.executeQuery(1115272818, """
        |SELECT AdLimitShowInfo._id, AdLimitShowInfo.scene, AdLimitShowInfo.pass, AdLimitShowInfo.time, AdLimitShowInfo.shown FROM AdLimitShowInfo WHERE time<=?
        """.trimMargin(), mapper, 1) {
            bindLong(0, beforeTime)
        }

        /**
         * Listening under the table name is what ties this query to the notifyQueries calls in the
         * write methods.
         */
        override fun addListener(listener: Listener) {
            driver.addListener("AdLimitShowInfo", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("AdLimitShowInfo", listener = listener)
        }

        override fun toString(): String = "AdLimitShowInfo.sq:queryAdLimitShowInfosBefore"
    }

    private inner class BetweenQuery<out T : Any>(
        public val scene: String,
        public val startTime: Long,
        public val endTime: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        /**
         * The three placeholders take scene, startTime and endTime in that order, and the
         * parameter count passed must match them.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
            driver.executeQuery(226874229, """
        |SELECT AdLimitShowInfo._id, AdLimitShowInfo.scene, AdLimitShowInfo.pass, AdLimitShowInfo.time, AdLimitShowInfo.shown FROM AdLimitShowInfo WHERE scene==? AND time>=? AND time<=? ORDER BY time ASC
        """.trimMargin(), mapper, 3) {
            bindString(0, scene)
            bindLong(1, startTime)
            bindLong(2, endTime)
        }

        override fun addListener(listener: Listener) {
            driver.addListener("AdLimitShowInfo", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("AdLimitShowInfo", listener = listener)
        }

        override fun toString(): String = "AdLimitShowInfo.sq:queryAdLimitShowInfosBetween"
    }

    private inner class RecentBetweenQuery<out T : Any>(
        public val scene: String,
        public val startTime: Long,
        public val endTime: Long,
        public val limit: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        /**
         * Four placeholders in order: scene, startTime, endTime, then the limit.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
            driver.executeQuery(1469191704, """
        |SELECT AdLimitShowInfo._id, AdLimitShowInfo.scene, AdLimitShowInfo.pass, AdLimitShowInfo.time, AdLimitShowInfo.shown FROM AdLimitShowInfo WHERE scene==? AND time>=? AND time<=? ORDER BY time DESC LIMIT ?
        """.trimMargin(), mapper, 4) {
            bindString(0, scene)
            bindLong(1, startTime)
            bindLong(2, endTime)
            bindLong(3, limit)
        }

        override fun addListener(listener: Listener) {
            driver.addListener("AdLimitShowInfo", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("AdLimitShowInfo", listener = listener)
        }

        override fun toString(): String = "AdLimitShowInfo.sq:recentAdLimitShowInfosBetween"
    }

    private inner class FirstBetweenQuery<out T : Any>(
        public val scene: String,
        public val startTime: Long,
        public val endTime: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
            driver.executeQuery(298765424, """
        |SELECT AdLimitShowInfo._id, AdLimitShowInfo.scene, AdLimitShowInfo.pass, AdLimitShowInfo.time, AdLimitShowInfo.shown FROM AdLimitShowInfo WHERE scene==? AND time>=? AND time<=? ORDER BY time ASC LIMIT 1
        """.trimMargin(), mapper, 3) {
            bindString(0, scene)
            bindLong(1, startTime)
            bindLong(2, endTime)
        }

        override fun addListener(listener: Listener) {
            driver.addListener("AdLimitShowInfo", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("AdLimitShowInfo", listener = listener)
        }

        override fun toString(): String = "AdLimitShowInfo.sq:firstAdLimitShowInfoBetween"
    }

    /**
     * The type parameter lets countBetween pass a mapper that reads column 0 as a Long.
     */
    private inner class CountBetweenQuery<out T : Any>(
        public val scene: String,
        public val startTime: Long,
        public val endTime: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
            driver.executeQuery(808891262, """SELECT count(*) FROM AdLimitShowInfo WHERE scene==? AND time>=? AND time<=?""",
            mapper, 3) {
            bindString(0, scene)
            bindLong(1, startTime)
            bindLong(2, endTime)
        }

        override fun addListener(listener: Listener) {
            driver.addListener("AdLimitShowInfo", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("AdLimitShowInfo", listener = listener)
        }

        override fun toString(): String = "AdLimitShowInfo.sq:countBetween"
    }
}
