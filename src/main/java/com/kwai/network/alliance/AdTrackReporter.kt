/*
 * Sends the tracking URL requests for one ad action and records each outcome with the alliance
 * logger. reportEvent takes the first AdTrackInfo whose actionType matches and sends one request
 * per non-empty URL through AdRequestSender, each carrying the same paramsMap. Each request's
 * callback logs an upload or failure record holding the track id, creative id and action type. If
 * no matching entry has a usable URL, one failure record without a code is logged instead.
 */
package com.kwai.network.alliance

import com.kwai.network.framework.adCommon.model.AdTrackInfo
import org.json.JSONObject

object AdTrackReporter {
    fun reportEvent(trackId: String?, creativeId: Long?, actionType: Int, adTrackInfos: List<AdTrackInfo>?, paramsMap: Map<String, String>) {
        // A zero or negative action type returns at once and writes no log record at all.
        if (actionType <= 0) {
            return;
        }
        // Only the first entry with a matching action type is used
        for (adTrackInfo : AdTrackInfo in adTrackInfos.orEmpty()) {
            if (actionType == adTrackInfo.actionType) {
                val urlList = adTrackInfo.adTrackUrl
                var hasUrl = false;
                // Each non-empty URL gets its own request and callback, so a matching entry with
                // two URLs produces two separate log records.
                for (urlInfo : AdTrackInfo.AdTrackUrl in urlList.orEmpty()) {
                    if (urlInfo.url.isNullOrEmpty()) {
                        continue;
                    }
                    TrackLogger.log(trackId, "start reportEvent,actionType = $actionType")
                    hasUrl = true;
                    val urlRequest = TrackUrlRequest(urlInfo.url)
                    AdRequestSender.send(
                        urlRequest,
                        paramsMap,
                        object : AdRequestSender.Callback<Any>() {
                            public override fun onAdRequestFail(code: Int, msg: String?, data: Map<String, String>?) {
                                TrackLogger.log(trackId, "reportEvent fail actionType = $actionType")
                                val report = JSONObject()
                                report.put("track_id", trackId)
                                report.put("creative_id", creativeId)
                                report.put("msg", actionType.toString())
                                report.put("code", code)
                                // url_info records the shared request parameter map, not the URL
                                // that was requested.
                                report.put("url_info", paramsMap);
                                val logger = ServiceLocator.loggerService as AllianceLogger
                                logger.log("alliance_ad_log_failed", report)
                            }
            
                            public override fun onAdRequestSuccess(response: Any, data: Map<String, String>?) {
                                TrackLogger.log(trackId, "reportEvent success actionType = $actionType")
                                val report1 = JSONObject()
                                report1.put("track_id", trackId)
                                report1.put("creative_id", creativeId)
                                report1.put("msg", actionType.toString())
                                report1.put("url_info", paramsMap);
                                (ServiceLocator.loggerService as AllianceLogger).log("alliance_ad_log_upload", report1)
                            }
                        },
                    )
                }
                // Returning here skips the no-url record once any request went out, while break
                // stops the search even when the match had only empty URLs, so later matching
                // entries are never tried.
                if (hasUrl) {
                    return;
                }
                break;
            }
        }
        // Reached when the list is null or empty, when no entry matches, or when the first match
        // had no non-empty URL.
        TrackLogger.log(trackId, "reportEvent no url actionType = $actionType")
        val report2 = JSONObject()
        report2.put("track_id", trackId)
        report2.put("creative_id", creativeId)
        report2.put("msg", actionType.toString())
        (ServiceLocator.loggerService as AllianceLogger).log("alliance_ad_log_failed", report2)
    }
}
