package ads.report

import app.ads6.AdDeductUnqualifiedReport
import soldavan.multiplatform.SoldavanPlatform

object AdStatsProvider {
    val adStats = object : AdStats {
        override fun deleteReports(createTime: Long) {
            SoldavanPlatform.getInstance().database().adReportQueries().deleteReports(createTime)
        }

        // Returns 0.0 when the query yields no row or a null sum.
        override fun sumRevenue(startTime: Long, endTime: Long): Double {
            return SoldavanPlatform.getInstance().database().adReportQueries().sumRevenue(startTime, endTime)
                .executeAsOneOrNull()?.SUM ?: 0.0
        }

        override fun countReportsAbove(
            startTime: Long,
            endTime: Long,
            minRevenue: Double,
            supportAdTypes: List<Int>
        ): Int {
            var result = 0
            val userReportList =
                SoldavanPlatform.getInstance().database().adReportQueries().selectReports(startTime, endTime)
                    .executeAsList()
                    .filter { supportAdTypes.contains(it.ad_type.toInt()) }
            // Only reports whose ad_type is in supportAdTypes are counted, so an empty
            // supportAdTypes gives 0; the revenue threshold is inclusive.
            if (userReportList.isNotEmpty()) {
                result = userReportList.count { it.revenue.toDouble() >= minRevenue }
            }
            return result
        }

        override fun saveUnqualifiedReport(report: AdDeductUnqualifiedReport) {
            // Revenue and eCPM are stored in their string form.
            SoldavanPlatform.getInstance().database().adReportQueries().insertReport(
                amount_micros = report.revenue.toString(),
                ecpm = report.eCpm.toString(),
                unit_currency_code = report.currencyCode,
                unit_precision = report.precision,
                adNetworkId = report.networkId,
                adSourceId = report.adSourceId,
                adSourceInstanceId = report.adSourcePlacementId,
                adUnitId = report.adUnitId,
                ad_type = report.adType,
                create_time = report.createTime
            )

        }
    }
}
