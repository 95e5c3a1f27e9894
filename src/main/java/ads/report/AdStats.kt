package ads.report

import app.ads6.AdDeductUnqualifiedReport

/**
 * The stored ad reports, as the revenue checks read and write them. Times are epoch milliseconds.
 */
interface AdStats {

    fun deleteReports(createTime: Long)

    fun sumRevenue(startTime: Long, endTime: Long): Double

    fun countReportsAbove(startTime: Long, endTime: Long, minRevenue: Double, supportAdTypes: List<Int>): Int

    fun saveUnqualifiedReport(report: AdDeductUnqualifiedReport)
}
