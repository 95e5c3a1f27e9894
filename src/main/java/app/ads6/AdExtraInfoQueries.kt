/*
 * Runs the SQL for the adExtraInfo table through a SqlDriver. The SQL is one insert, one delete by
 * age, a row listing over a create_time range and a revenue total over the same range. Each read
 * is a private Query subclass: its execute binds the range and hands the cursor to a mapper, and
 * its listeners are registered on the adExtraInfo table. Both writes call notifyQueries for that
 * table after executing, which makes observed reads run again. The typed overloads only supply a
 * mapper to the generic ones.
 */
package app.ads6

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class AdExtraInfoQueries(
    driver: SqlDriver
) : TransacterImpl(driver) {
    /**
     * Builds AdExtraInfo objects by giving the generic overload a mapper whose parameters follow
     * the SELECT's column order.
     */
    fun getReportsBetween(
        start: Long,
        end: Long
    ): Query<AdExtraInfo> = getReportsBetween(start, end) { recordId, revenue, ecpm, currencyCode, precision, networkId, adSourceId, adSourcePlacementId, adUnitId, adType, createTime ->
        AdExtraInfo(
            recordId,
            revenue,
            ecpm,
            currencyCode,
            precision,
            networkId,
            adSourceId,
            adSourcePlacementId,
            adUnitId,
            adType,
            createTime
        )
    }

    fun <T : Any> getReportsBetween(
        start: Long,
        end: Long,
        mapper: (
            recordId: Long,
            revenue: String,
            ecpm: String,
            currencyCode: String,
            precision: Long,
            networkId: Long,
            adSourceId: Long,
            adSourcePlacementId: String,
            adUnitId: String,
            adType: Long,
            createTime: Long
        ) -> T
    ): Query<T> = ReportsBetweenQuery(start, end) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3)!!,
            cursor.getLong(4)!!,
            cursor.getLong(5)!!,
            cursor.getLong(6)!!,
            cursor.getString(7)!!,
            cursor.getString(8)!!,
            cursor.getLong(9)!!,
            cursor.getLong(10)!!
        )
    }

    fun getRevenueSum(
        start: Long,
        end: Long
    ): Query<GetRevenueSum> = getRevenueSum(start, end) { revenue ->
        GetRevenueSum(
            revenue
        )
    }

    fun <T : Any> getRevenueSum(
        start: Long,
        end: Long,
        mapper: (revenue: Double?) -> T
    ): Query<T> = RevenueSumQuery(start, end) { cursor ->
        mapper(
            cursor.getDouble(0)
        )
    }

    fun insertExtraInfo(
        revenue: String,
        ecpm: String,
        currencyCode: String,
        precision: Long,
        networkId: Long,
        adSourceId: Long,
        adSourcePlacementId: String,
        adUnitId: String,
        adType: Long,
        createTime: Long
    ) {
        // _id is not supplied here. The ten binds use 0-based indexes and must follow the column
        // order of the statement.
        driver.execute(180420731, """
        |INSERT INTO adExtraInfo(revenue, ecpm, currency_code, precision, network_id, ad_source_id, ad_source_placement_id, ad_unit_id, ad_type, create_time)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 10) {
            bindString(0, revenue)
            bindString(1, ecpm)
            bindString(2, currencyCode)
            bindLong(3, precision)
            bindLong(4, networkId)
            bindLong(5, adSourceId)
            bindString(6, adSourcePlacementId)
            bindString(7, adUnitId)
            bindLong(8, adType)
            bindLong(9, createTime)
        }
        // Signals listeners on adExtraInfo, so observed getReportsBetween and getRevenueSum
        // queries execute again with the new row.
        notifyQueries(180420731) { emit -> emit("adExtraInfo") }
    }

    /**
     * Deletes rows strictly older than createTime, so a row with exactly that time is kept, unlike
     * the inclusive BETWEEN in the reads.
     */
    fun deleteOlderThan(createTime: Long) {
        driver.execute(-2139359776, """DELETE FROM adExtraInfo WHERE create_time < ?""", 1) {
            bindLong(0, createTime)
        }
        notifyQueries(-2139359776) { emit -> emit("adExtraInfo") }
    }

    private inner class ReportsBetweenQuery<out T : Any>(
        val start: Long,
        val end: Long,
        mapper: (SqlCursor) -> T
    ) : Query<T>(mapper) {
        /**
         * BETWEEN is inclusive: with start 100 and end 200, rows at 100 and at 200 are both
         * returned, and a start above end returns nothing.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
            driver.executeQuery(-1744812638, """
        |SELECT adExtraInfo._id, adExtraInfo.revenue, adExtraInfo.ecpm, adExtraInfo.currency_code, adExtraInfo.precision, adExtraInfo.network_id, adExtraInfo.ad_source_id, adExtraInfo.ad_source_placement_id, adExtraInfo.ad_unit_id, adExtraInfo.ad_type, adExtraInfo.create_time FROM adExtraInfo WHERE create_time BETWEEN ? AND ?
        """.trimMargin(), mapper, 2) {
            bindLong(0, start)
            bindLong(1, end)
        }

        /**
         * Registering on adExtraInfo ties this query to the notifyQueries calls made by the two
         * write methods.
         */
        override fun addListener(listener: Query.Listener) {
            driver.addListener(*arrayOf("adExtraInfo"), listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeListener(*arrayOf("adExtraInfo"), listener = listener)
        }

        override fun toString(): String = "AdExtraInfo.sq:getReportsBetween"
    }

    private inner class RevenueSumQuery<out T : Any>(
        val start: Long,
        val end: Long,
        mapper: (SqlCursor) -> T
    ) : Query<T>(mapper) {
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
            driver.executeQuery(-600209048, """SELECT SUM(revenue) FROM adExtraInfo WHERE create_time BETWEEN ? AND ?""", mapper, 2) {
            bindLong(0, start)
            bindLong(1, end)
        }

        override fun addListener(listener: Query.Listener) {
            driver.addListener(*arrayOf("adExtraInfo"), listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeListener(*arrayOf("adExtraInfo"), listener = listener)
        }

        override fun toString(): String = "AdExtraInfo.sq:getRevenueSum"
    }
}
