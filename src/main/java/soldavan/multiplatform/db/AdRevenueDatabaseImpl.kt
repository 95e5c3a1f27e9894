/*
 * Implements AdRevenueDatabase as a singleton that forwards each call to the adQueries of the
 * platform driver. Revenue and eCPM are written as strings and parsed back to Double when
 * counting.
 */
@file:JvmName("AdRevenueDatabaseKt")

package soldavan.multiplatform.db

import soldavan.multiplatform.AdDeductUnqualifiedReport
import soldavan.multiplatform.SoldavanPlatform

/**
 * Every call fetches the database through SoldavanPlatform, so the platform must be set up before
 * first use.
 */
internal val AD_REVENUE_DATABASE_IMPL: AdRevenueDatabase = object : AdRevenueDatabase {
    // Fetches every row in the window, then filters in memory by ad type and by revenue parsed
    // from text. For example, a floor of 0.01 keeps a 0.01 row and drops a 0.0099 row. An empty
    // type list yields 0.
    override fun count(fromTime: Long, toTime: Long, revenueFloor: Double, supportAdTypes: List<Int>): Int {
        val list = SoldavanPlatform.soldavanPlatform().driver.adQueries.getReportsBetween(fromTime, toTime).executeAsList().filter {
            supportAdTypes.contains(it.ad_type.toInt())
        }.filter {
            it.revenue.toDouble() >= revenueFloor
        }
        return list.size
    }

    override fun deleteOldReports(beforeTimestamp: Long) {
        SoldavanPlatform.soldavanPlatform().driver.adQueries.deleteOlderThan(beforeTimestamp)
    }

    override fun getRevenueSum(fromTime: Long, toTime: Long): Double {
        // A missing row or a null SUM falls through to the 0.0 return.
        SoldavanPlatform.soldavanPlatform().driver.adQueries.getRevenueSum(fromTime, toTime).executeAsOneOrNull()?.SUM?.also {
            return it
        }
        return 0.0
    }

    override fun insertReport(report: AdDeductUnqualifiedReport) {
        // Arguments are positional and must follow the column order of insertExtraInfo.
        SoldavanPlatform.soldavanPlatform().driver.adQueries.insertExtraInfo(
            report.revenue.toString(),
            report.eCPM.toString(),
            report.currencyCode,
            report.precision.toLong(),
            report.networkId.toLong(),
            report.adSourceId.toLong(),
            report.adSourcePlacementId,
            report.adUnitId,
            report.adType.toLong(),
            report.createTime
        )
    }
}
