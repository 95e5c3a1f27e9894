/*
 * Serves ad revenue reports through one AdRevenueDatabase object whose methods each call
 * SoldavanPlatform.getInstance() and forward to the driver's adQueries. Reports are written with
 * revenue and eCPM as text and with numeric ids widened to Long. They are then read back to sum
 * revenue or count reports over a time range.
 */
package ads.report

import soldavan.multiplatform.AdDeductUnqualifiedReport
import soldavan.multiplatform.SoldavanPlatform
import soldavan.multiplatform.db.AdRevenueDatabase

object AdStatsProvider {
    val adStats = object : AdRevenueDatabase {
        override fun deleteOldReports(createTime: Long) {
            SoldavanPlatform.getInstance().driver.adQueries.deleteOlderThan(createTime)
        }

        // A missing row or a null SUM gives 0.0 rather than an exception.
        override fun getRevenueSum(startTime: Long, endTime: Long): Double {
            return SoldavanPlatform.getInstance().driver.adQueries.getRevenueSum(startTime, endTime)
                .executeAsOneOrNull()?.SUM ?: 0.0
        }

        // Example: reports with ad types 1 and 3 and revenues 0.5 and 0.2, with supportAdTypes [1]
        // and minRevenue 0.3, give 1. Only the 0.5 report passes both the type filter and the
        // revenue threshold, and an empty filtered list gives 0.
        override fun count(
            startTime: Long,
            endTime: Long,
            minRevenue: Double,
            supportAdTypes: List<Int>
        ): Int {
            var result = 0
            val userReportList =
                SoldavanPlatform.getInstance().driver.adQueries.getReportsBetween(startTime, endTime)
                    .executeAsList()
                    .filter { supportAdTypes.contains(it.ad_type.toInt()) }
            if (userReportList.isNotEmpty()) {
                result = userReportList.count { it.revenue.toDouble() >= minRevenue }
            }
            return result
        }

        override fun insertReport(report: AdDeductUnqualifiedReport) {
            SoldavanPlatform.getInstance().driver.adQueries.insertExtraInfo(
                revenue = report.revenue.toString(),
                ecpm = report.eCPM.toString(),
                currencyCode = report.currencyCode,
                precision = report.precision.toLong(),
                networkId = report.networkId.toLong(),
                adSourceId = report.adSourceId.toLong(),
                adSourcePlacementId = report.adSourcePlacementId,
                adUnitId = report.adUnitId,
                adType = report.adType.toLong(),
                createTime = report.createTime
            )

        }
    }
}
