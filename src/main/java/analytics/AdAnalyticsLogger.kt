package analytics

import android.content.Context
import app.bidding2.BidDetails
import app.bidding2.FloorInfo
import app.netconfig.Account
import app.netconfig.AdUnit
import app.netconfig.Rule

/**
 * The ad event reports the ad layer sends; ad.report.AdEventReporter implements them, and
 * ServiceLocator hands that reporter out as the analytics logger.
 */
interface AdAnalyticsLogger {
    fun reportAdCallShow(placement: String?, ad: AdUnit?)

    fun reportAdClickResponse(placement: String?, ad: AdUnit?, clickTime: Long, code: Int)

    fun reportAdReward(placement: String?, ad: AdUnit?, code: Int)

    fun reportAdRevenue(placement: String?, ad: AdUnit?, value: Double)

    fun reportAdShowResponse(placement: String?, ad: AdUnit?, duration: Long, success: Boolean, code: Int, thirdErrCode: Int, error: String?)

    fun reportAdRequestResponse(context: Context?, ad: AdUnit?, network: Int, sort: Long, success: Boolean, trace: Account?)

    fun reportAdnRequest(network: Int, type: Int, placementId: String?)

    fun reportAdnResult(network: Int, type: Int, placementId: String?, success: Boolean, code: Int, thirdErrCode: Int, error: String?)

    fun reportAdnError(network: Int, type: Int, placementId: String?, success: Boolean, code: Int, thirdErrCode: Int, error: String?)

    fun reportBidResponse(placementId: String?, rule: Rule?, ad: AdUnit?, bid: BidDetails?, duration: Long, errorCode: Int, logId: String?, errorMsg: String?, floor: FloorInfo?)

    fun reportLoadCall(type: Int, trackingId: String?)

    fun reportShowCall(sceneId: String?, extraParams: String?, type: Int)

    fun reportError(err: Int, screenName: String?, errMsg: String?, ad: AdUnit?)

    fun reportFeedbackSignal(ad: AdUnit?, revenue: Double, network: Int, success: Boolean)

    fun reportWaterfallResponse(ad: AdUnit?, duration: Long, success: Boolean, errorCode: Int, thirdErrCode: Int, errorMsg: String?, dynamicFloorEcpm: Double)

    fun reportOtherBidResult(ad: AdUnit?, duration: Long, success: Boolean)

    fun reportBannerRequestRefresh(ad: AdUnit?)

    fun reportBannerShowRefresh(type: String?, ad: AdUnit?)

    fun reportBidWin(ad: AdUnit?)
}
