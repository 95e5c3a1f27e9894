/*
 * Runs the SQL for the adExtraInfo table through a SqlDriver: inserts, deletes before a cutoff,
 * and reads of rows or a revenue total in a time window. Reads return Query objects that execute
 * lazily and register listeners under the table name. Both writes notify that same name, so any
 * observed query re-runs after an insert or delete. Each read has a generic form taking a mapper
 * and a form building AdExtraInfo or GetRevenueSum.
 */
package soldavan.multiplatform

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

internal class AdExtraInfoQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * Maps each cursor row by column index in table order; a NULL in any column fails the !!
     * assertion and throws while reading.
     */
    fun <T : Any> getReportsBetween(
        fromTime: Long,
        toTime: Long,
        mapper: (
            _id: Long,
            revenue: String,
            ecpm: String,
            currency_code: String,
            precision: Long,
            network_id: Long,
            ad_source_id: Long,
            ad_source_placement_id: String,
            ad_unit_id: String,
            ad_type: Long,
            create_time: Long
        ) -> T,
    ): Query<T> = ReportsBetweenQuery(fromTime, toTime) { cursor ->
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
            cursor.getLong(10)!!,
        )
    }

    /**
     * Convenience overload passing every column straight into AdExtraInfo.
     */
    fun getReportsBetween(fromTime: Long, toTime: Long): Query<AdExtraInfo> =
        getReportsBetween(fromTime, toTime) { _id, revenue, ecpm, currency_code, precision, network_id, ad_source_id, ad_source_placement_id, ad_unit_id, ad_type, create_time -> AdExtraInfo(_id, revenue, ecpm, currency_code, precision, network_id, ad_source_id, ad_source_placement_id, ad_unit_id, ad_type, create_time) }

    /**
     * The mapper receives a single value, the summed revenue for the window.
     */
    fun <T : Any> getRevenueSum(
        fromTime: Long,
        toTime: Long,
        mapper: (Double) -> T,
    ): Query<T> = RevenueSumQuery(fromTime, toTime) { cursor ->
        mapper(
            cursor.getDouble(0)!!,
        )
    }

    fun getRevenueSum(fromTime: Long, toTime: Long): Query<GetRevenueSum> =
        getRevenueSum(fromTime, toTime) { expr -> GetRevenueSum(expr) }

    /**
     * Strictly less than: with beforeTimestamp 5000, a row created at 4999 is removed and one at
     * 5000 is kept.
     */
    fun deleteOldReports(beforeTimestamp: Long) {
        driver.execute(
            identifier = -2139359776,
            sql = """DELETE FROM adExtraInfo WHERE create_time < ?""",
            parameters = 1,
            binders = {
                bindLong(0, beforeTimestamp)
            }
        )
        // Notifies listeners registered on adExtraInfo so live reads re-execute after rows are
        // removed.
        notifyQueries(-2139359776) { emit -> emit("adExtraInfo") }
    }

    /**
     * The _id column is absent from the insert, so its value is left to the database.
     */
    fun insertAdDeductUnqualifiedReport(
        revenue: String,
        ecpm: String,
        currency_code: String,
        precision: Long,
        network_id: Long,
        ad_source_id: Long,
        ad_source_placement_id: String,
        ad_unit_id: String,
        ad_type: Long,
        create_time: Long
    ) {
        // Binder indices are zero-based and must follow the order of the ten placeholders.
        driver.execute(
            identifier = 180420731,
            sql = """
            |INSERT INTO adExtraInfo(revenue, ecpm, currency_code, precision, network_id, ad_source_id, ad_source_placement_id, ad_unit_id, ad_type, create_time)
            |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
            """.trimMargin(),
            parameters = 10,
            binders = {
                bindString(0, revenue)
                bindString(1, ecpm)
                bindString(2, currency_code)
                bindLong(3, precision)
                bindLong(4, network_id)
                bindLong(5, ad_source_id)
                bindString(6, ad_source_placement_id)
                bindString(7, ad_unit_id)
                bindLong(8, ad_type)
                bindLong(9, create_time)
            }
        )
        // Same notification as deletion, so windowed reads and sums pick up the new row.
        notifyQueries(180420731) { emit -> emit("adExtraInfo") }
    }

    /**
     * Keeps the window bounds so every re-execution after a change binds the same range.
     */
    private inner class ReportsBetweenQuery<out T : Any>(
        private val fromTime: Long,
        private val toTime: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Query.Listener) {
            driver.addListener("adExtraInfo", listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeListener("adExtraInfo", listener = listener)
        }

        /**
         * Window is half-open: from 1000 to 2000 includes a row at 1000 but not one at 2000, so
         * adjacent windows never count a row twice.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
            identifier = -886673617,
            sql = """
            |SELECT *
            |FROM adExtraInfo
            |WHERE create_time >= (?) AND create_time < (?)
            """.trimMargin(),
            mapper = mapper,
            parameters = 2,
            binders = {
                bindLong(0, fromTime)
                bindLong(1, toTime)
            }
        )

        override fun toString(): String = "ad_extra_info_queries.mq"
    }

    /**
     * Uses the same window and listener wiring as ReportsBetweenQuery but yields one aggregate
     * row.
     */
    private inner class RevenueSumQuery<out T : Any>(
        private val fromTime: Long,
        private val toTime: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Query.Listener) {
            driver.addListener("adExtraInfo", listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeListener("adExtraInfo", listener = listener)
        }

        /**
         * COALESCE turns the NULL that SUM gives over zero matching rows into 0, so getDouble(0)!!
         * in the mapper does not throw on an empty window.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
            identifier = -496661528,
            sql = """
            |SELECT COALESCE(SUM(revenue), 0)
            |FROM adExtraInfo
            |WHERE create_time >= (?) AND create_time < (?)
            """.trimMargin(),
            mapper = mapper,
            parameters = 2,
            binders = {
                bindLong(0, fromTime)
                bindLong(1, toTime)
            }
        )

        override fun toString(): String = "ad_extra_info_queries.mq"
    }
}
