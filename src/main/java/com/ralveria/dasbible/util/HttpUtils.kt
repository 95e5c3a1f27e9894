/*
 * Posts JSON to a server whose host comes from remote config, and attaches device and install
 * details to every request. Both request methods write that map under "baseInfo" into the caller's
 * params map, which changes that map. They then serialize it with Gson and run the call
 * synchronously on the shared OkHttp client. Each reply is unwrapped from a BaseNetItem envelope,
 * whose code must be 0 for the data to count as a result. execute() blocks the calling thread even
 * inside these suspend functions, so callers need a background dispatcher.
 */
package com.ralveria.dasbible.util

import android.content.pm.PackageInfo
import android.os.Build

import com.adjust.sdk.AndroidIdUtil
import com.google.gson.Gson
import analytics.CloudConfigure
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.common.ClientId
import com.ralveria.dasbible.module.communite.data.BaseNetItem

import java.nio.charset.StandardCharsets
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.zip.CRC32

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object HttpUtils {
    /**
     * Built on first use with RequestInterceptor, then reused by every request.
     */
    private val  client: OkHttpClient by lazy { OkHttpClient.Builder().addInterceptor(RequestInterceptor()).build() }
    private val mediaType = "application/json".toMediaType()
    /**
     * Read on each access, so a changed remote value takes effect on the next request; the second
     * argument is the fallback passed to CloudConfigure.
     */
    private val host: String
        get() = CloudConfigure.getString("server_api_host", "https://server.example")
    private val gson = Gson()

    /**
     * The version fields are fixed strings and are not read from the installed package.
     */
    suspend fun baseInfo(): HashMap<String, String> {
        val baseInfo = HashMap<String, String>()
        baseInfo["clientId"] = ClientId.getClientId()
        baseInfo["versionCode"] = "16"
        baseInfo["versionName"] = "1.1.5"
        baseInfo["packageName"] = BibleApplication.instance.packageName
        baseInfo["locale"] = Locale.getDefault().language
        baseInfo["androidId"] = AndroidIdUtil.getAndroidId(BibleApplication.instance)
        baseInfo["channelId"] = "000000"
        // If the package lookup throws, both the install time and the update time are sent as 0.
        var packageInfo: PackageInfo?
        try {
            packageInfo = BibleApplication.instance.packageManager.getPackageInfo(
                    BibleApplication.instance.packageName, 0
            )
        } catch (exception: Exception) {
            packageInfo = null
        }
        val firstInstallTime = packageInfo?.firstInstallTime ?: 0L
        val lastUpdateTime = packageInfo?.lastUpdateTime ?: 0L
        baseInfo["installTime"] = firstInstallTime.toString()
        baseInfo["updateTime"] = lastUpdateTime.toString()
        val nowTime = Calendar.getInstance()
        // The offset is taken at the current moment, so it includes daylight saving: UTC+5:30
        // gives 330 and UTC-3 gives -180.
        val local_zone_in_minute: Long = TimeUnit.MINUTES.convert(
                nowTime.timeZone.getOffset(nowTime.timeInMillis).toLong(), TimeUnit.MILLISECONDS
        )
        baseInfo["localZone"] = local_zone_in_minute.toString()
        return baseInfo
    }

    /**
     * CRC32 of the UTF-8 package name, an unsigned 32-bit value held in a Long; only
     * getInterfaceConfig sends it, as "key".
     */
    private fun csc32key(): Long {
        val packageName = BibleApplication.instance.packageName
        val crc = CRC32()
        crc.update(packageName.toByteArray(StandardCharsets.UTF_8))
        return crc.value
    }

    /**
     * Retrieves the uppercase two-letter ISO country code from the device's current locale.
     *
     * @return The two-letter ISO country code in uppercase, or "Unknown" if it cannot be determined.
     */
    private fun getCountryCodeFromLocale(): String {
        // Attempt to retrieve the country code from the device's default locale
        val countryCode = Locale.getDefault().country
        // Check if the retrieved country code is valid
        return if (countryCode != null && countryCode.length == 2) {
            countryCode.uppercase(Locale.ENGLISH) // Use English locale for uppercase conversion
        } else {
            "Unknown" // Fallback value if the country code is not found or invalid
        }
    }

    private fun getManufacturer(): String {
        return Build.MANUFACTURER ?: "Unknowns"
    }

    /**
     * Returns the envelope's data as a string when code is 0. A nonzero code or any thrown error
     * gives an empty string. A response that is not successful, or whose body is empty, gives
     * null.
     */
    suspend fun getInterfaceConfig(url: String, params: HashMap<String, Any>): String? {
        params["baseInfo"] = baseInfo()
        params["key"] = csc32key()
        val newData = Gson().toJson(params)
        val body: RequestBody = newData.toRequestBody(mediaType)
        val request: Request = Request.Builder().url(host + url).post(body).build()
        try {
            // use closes the response on every path, including the returns from inside the lambda.
            client.newCall(request).execute().use { response ->
            if (response.isSuccessful || response.code == 200) {
                val content: String? = response.body?.string()
                if (!content.isNullOrEmpty()) {
                    val item = gson.fromJson(content, BaseNetItem::class.java)
                    return if (item.code == 0) {
                        item.data.toString()
                    } else {
                        ""
                    }
                }
            }
            }
        } catch (exception: Throwable) {
            return ""
        }
        return null
    }

    /**
     * Parses the envelope's data into clazz when code is 0; every other outcome, exceptions
     * included, gives null. Unlike getInterfaceConfig, it sends no "key".
     */
    suspend fun <T> post(url: String, params: HashMap<String, Any>, clazz: Class<T>): T? {
        params["baseInfo"] = baseInfo()
        val newData = Gson().toJson(params)
        val body = newData.toRequestBody(mediaType)
        val request = Request.Builder().url(host + url).post(body).build()
        try {
            client.newCall(request).execute().use { response ->
            if (response.isSuccessful || response.code == 200) {
                val content = response.body?.string()
                if (!content.isNullOrEmpty()) {
                    val item = gson.fromJson(content, BaseNetItem::class.java)
                    return if (item.code == 0) {
                        gson.fromJson(item.data, clazz)
                    } else {
                        null
                    }
                }
            }
            }
        } catch (exception: Throwable) {
            return null
        }
        return null
    }
}
