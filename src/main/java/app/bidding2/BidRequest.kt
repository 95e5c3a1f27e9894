/*
 * Builds the JSON body of a bid request for one ad group. Device, app, network, locale and privacy
 * fields are read from the platform and shared helpers, followed by one token object per Bid. Each
 * call of toJsonObject rereads everything, so the values reflect the moment of the call. The only
 * state it writes back is a fetched advertising id cached in DeviceIdentity.
 */
package app.bidding2

import android.content.res.Resources
import android.os.Build
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import app.coroutine.AppInstallInfo
import app.coroutine.DeviceIdentity
import app.coroutine.NetworkInfoUtils
import app.lifecycle.AppContextHolder
import locator.ServiceLocator
import runtime.AppRuntime
import org.json.JSONArray
import org.json.JSONObject
import java.util.TimeZone

data class BidRequest(
    /** Ad group */
    val adGroupId: String,
    val tokens: ArrayList<Bid>
) {
    fun toJsonObject(): JSONObject {
        // Without an app context nothing is gathered and an empty object is returned, so the body
        // then has no adGroupId or tokens.
        val context = AppContextHolder.getInstance().getContext() ?: return JSONObject()
        val request = JSONObject()
        val cid = DeviceIdentity.getDeviceId().replace("\"", "")
        request.put("cid", cid)
        request.put("ip", NetworkInfoUtils.getIpAddress(context))
        // abtId takes the placement's weight and segId its maxVersion; any failure or a missing
        // placement for adGroupId gives 0 for either.
        val abtId: Int = runCatching { ServiceLocator.get().networkRouter?.placementMap?.get(adGroupId)?.weight ?: 0 }.getOrElse { 0 }
        request.put("abtId", abtId)
        val segId: Int = runCatching { ServiceLocator.get().networkRouter?.placementMap?.get(adGroupId)?.maxVersion ?: 0 }.getOrElse { 0 }
        request.put("segId", segId)
        var ifId: String = DeviceIdentity.advertisingId
        // A blank cached id triggers a blocking Play services lookup. Its result is stored back
        // even when it is an empty string after a failure, so a failed lookup is retried on the
        // next call because the empty value is blank again.
        if (ifId.isBlank()) {
            ifId = try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                adInfo.id ?: ""
            } catch (e: Exception) {
                ""
            }
            DeviceIdentity.advertisingId = ifId
        }
        request.put("ifId", ifId)
        request.put("osType", 1)
        val versionCode: Int = AppRuntime.get().contentItem?.sortOrder ?: 0
        request.put("versionCode", versionCode)
        val versionName: String = AppRuntime.get().contentItem?.hint ?: ""
        request.put("versionName", versionName)
        val sdkLevel: Int = Build.VERSION.SDK_INT
        request.put("sdkLevel", sdkLevel)
        val osVersion: String = Build.VERSION.RELEASE
        request.put("osVersion", osVersion)
        val packageName: String = context.packageName
        request.put("packageName", packageName)
        val installTime: Long = AppInstallInfo.getFirstInstallTime(context)
        request.put("installTime", installTime)
        val updateTime: Long = AppInstallInfo.getLastUpdateTime(context)
        request.put("updateTime", updateTime)
        val model: String = Build.MODEL
        request.put("model", model)
        val manufacturer: String = Build.MANUFACTURER
        request.put("manufacturer", manufacturer)
        val screenWidth: Int = Resources.getSystem().displayMetrics.widthPixels
        request.put("screenWidth", screenWidth)
        val screenHeight: Int = Resources.getSystem().displayMetrics.heightPixels
        request.put("screenHeight", screenHeight)
        val screenDpi: Int = Resources.getSystem().displayMetrics.densityDpi
        request.put("screenDpi", screenDpi)
        // Maps the local network type code to the code expected by the server
        val networkType: Int =
            when (NetworkInfoUtils.getNetworkTypeCode(context)) {
                // Local codes 1 to 8 become server codes; for example, local 2 is sent as 10 and
                // local 5 as 4, and any other code is sent as 0.
                1 -> 1
                2 -> 10
                3 -> 9
                4 -> 5
                5 -> 4
                6 -> 3
                7 -> 2
                8 -> 11
                else -> 0
            }

        request.put("networkType", networkType)
        val ccode: String = DeviceIdentity.getSystemLocale().country
        request.put("ccode", ccode)
        val locale: String = DeviceIdentity.getSystemLocale().language
        request.put("locale", locale)
        val limitAdTrack =
            try {
                // This is a second advertising-info lookup; when it fails, the device is reported
                // as limiting ad tracking (1).
                if (AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled) 1 else 0
            } catch (e: Throwable) {
                1
            }
        request.put("limitAdTrack", limitAdTrack)
        request.put("doNotTrack", 0)
        val gdpr = AppInstallInfo.getPrivacyFlagString()
        request.put("gdpr", gdpr)
        val coppa = AppInstallInfo.getPrivacyFlag()
        request.put("coppa", coppa)
        request.put("clientTime", System.currentTimeMillis())
        // The raw offset in minutes, ignoring daylight saving: UTC+5:30 gives 19800000 / 60000 =
        // 330.
        request.put("localZone", TimeZone.getDefault().rawOffset / 60000)
        val ua = DeviceIdentity.getUserAgent(context)
        request.put("ua", ua)
        request.put("adGroupId", adGroupId)
        // The ad group id is sent under both adGroupId and adPid.
        request.put("adPid", adGroupId)
        request.put("usPrivacy", "")
        val tokens = JSONArray()
        // Tokens keep list order; an empty list sends an empty array.
        for (token in this.tokens) {
            val tokenJson = JSONObject()
            tokenJson.put("id", token.instanceId)
            tokenJson.put("sourceId", token.adnId)
            tokenJson.put("token", token.buyerUid)
            tokenJson.put("floorPrice", token.floorPrice)
            tokens.put(tokenJson)
        }
        request.put("tokens", tokens)
        return request
    }

    /**
     * toString returns an empty string, so logs show neither adGroupId nor tokens.
     */
    override fun toString(): String = ""
}
