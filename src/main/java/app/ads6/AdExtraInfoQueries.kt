package app.ads6

import u7.r_2
import app.async.d_2
import app.async.e_2
import app.async.f_2

class AdExtraInfoQueries(
    driver: f_2
) : r_2(driver) {
    fun getReportsBetween(
        start: Long,
        end: Long
    ): u7.f_2<AdExtraInfo> = getReportsBetween(start, end) { recordId, revenue, ecpm, currencyCode, precision, networkId, adSourceId, adSourcePlacementId, adUnitId, adType, createTime ->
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

    /**
     * Cursor indexes follow the SELECT column order, so the two lists must change together; `!!`
     * makes a NULL in any column throw.
     */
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
    ): u7.f_2<T> = ReportsBetweenQuery(start, end) { cursor ->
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
    ): u7.f_2<RevenueSum> = getRevenueSum(start, end) { revenue ->
        RevenueSum(
            revenue
        )
    }

    /**
     * The value is nullable because SQL SUM returns NULL when no row falls in the range.
     */
    fun <T : Any> getRevenueSum(
        start: Long,
        end: Long,
        mapper: (revenue: Double?) -> T
    ): u7.f_2<T> = RevenueSumQuery(start, end) { cursor ->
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
        // Bind indexes are zero-based and must follow the column order of the INSERT; the last
        // argument, 10, must match the number of placeholders.
        i().N(180420731, """
        |INSERT INTO adExtraInfo(revenue, ecpm, currency_code, precision, network_id, ad_source_id, ad_source_placement_id, ad_unit_id, ad_type, create_time)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 10) {
            bindString(0, revenue)
            bindString(1, ecpm)
            bindString(2, currencyCode)
            c(3, precision)
            c(4, networkId)
            c(5, adSourceId)
            bindString(6, adSourcePlacementId)
            bindString(7, adUnitId)
            c(8, adType)
            c(9, createTime)
        }
        // Emitting the table name after the write lets queries registered on "adExtraInfo" react,
        // so it must match the name their listeners use.
        j(180420731) { emit -> emit("adExtraInfo") }
    }

    /**
     * The comparison is strict, so a row whose create_time equals the cutoff is kept.
     */
    fun deleteOlderThan(createTime: Long) {
        i().N(-2139359776, """DELETE FROM adExtraInfo WHERE create_time < ?""", 1) {
            c(0, createTime)
        }
        j(-2139359776) { emit -> emit("adExtraInfo") }
    }

    private inner class ReportsBetweenQuery<out T : Any>(
        val start: Long,
        val end: Long,
        mapper: (e_2) -> T
    ) : u7.f_2<T>(mapper) {
        /**
         * BETWEEN includes both ends; if start is greater than end, no rows match.
         */
        override fun <R> a(mapper: (e_2) -> d_2<R>): d_2<R> =
            i().p0(-1744812638, """
        |SELECT adExtraInfo._id, adExtraInfo.revenue, adExtraInfo.ecpm, adExtraInfo.currency_code, adExtraInfo.precision, adExtraInfo.network_id, adExtraInfo.ad_source_id, adExtraInfo.ad_source_placement_id, adExtraInfo.ad_unit_id, adExtraInfo.ad_type, adExtraInfo.create_time FROM adExtraInfo WHERE create_time BETWEEN ? AND ?
        """.trimMargin(), mapper, 2) {
            c(0, start)
            c(1, end)
        }

        /**
         * Listeners attach to the same table name that inserts and deletes emit.
         */
        override fun f(listener: u7.f_2.a_2) {
            i().D0(arrayOf("adExtraInfo"), listener)
        }

        override fun g(listener: u7.f_2.a_2) {
            i().g0(arrayOf("adExtraInfo"), listener)
        }

        /**
         * This label only identifies the query in logs and debugging.
         */
        override fun toString(): String = "AdExtraInfo.sq:getReportsBetween"
    }

    private inner class RevenueSumQuery<out T : Any>(
        val start: Long,
        val end: Long,
        mapper: (e_2) -> T
    ) : u7.f_2<T>(mapper) {
        override fun <R> a(mapper: (e_2) -> d_2<R>): d_2<R> =
            i().p0(-600209048, """SELECT SUM(revenue) FROM adExtraInfo WHERE create_time BETWEEN ? AND ?""", mapper, 2) {
            c(0, start)
            c(1, end)
        }

        override fun f(listener: u7.f_2.a_2) {
            i().D0(arrayOf("adExtraInfo"), listener)
        }

        override fun g(listener: u7.f_2.a_2) {
            i().g0(arrayOf("adExtraInfo"), listener)
        }

        override fun toString(): String = "AdExtraInfo.sq:getRevenueSum"
    }
}
