/*
 * Storage contract for ad revenue reports, queried by time window and revenue floor;
 * AD_REVENUE_DATABASE_IMPL backs it with the adExtraInfo queries.
 */
package soldavan.multiplatform.db

import soldavan.multiplatform.AdDeductUnqualifiedReport

interface AdRevenueDatabase {

    /**
     * 获取某个时间区间内, 收益大于等于指定数额的收益上报条数
     */
    fun count(fromTime: Long, toTime: Long, revenueFloor: Double, supportAdTypes: List<Int>): Int


    /**
     * 删除此时间之前的广告数据
     */
    fun deleteOldReports(beforeTimestamp: Long)


    /**
     * 获取某个时间区间内, 的收益总和
     */
    fun getRevenueSum(fromTime: Long, toTime: Long): Double


    /**
     * 保存收益数据
     */
    fun insertReport(report: AdDeductUnqualifiedReport)
}
