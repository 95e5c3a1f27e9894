/*
 * Sends POST requests through one shared OkHttp client, either as JSON or as a multipart form.
 * JSON requests also get a map of device and app details added under one key. executeRequest
 * returns the raw body text, or, for an event-stream reply, hands each "data:" line to
 * parseStreamChunk, which reports it through a callback. The typed helpers read that text as a
 * BaseNetItem envelope and, when its code is 0, parse its data field into the requested class.
 * Failures come back as null results or as a callback carrying the login code.
 */
package app.util2

import account.LoginRepository
import analytics.CloudConfigure
import com.adjust.sdk.AndroidIdUtil
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.module.chat.model.ChatNetPartData
import com.ralveria.dasbible.module.communite.data.BaseNetItem
import java.time.Duration
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

object HttpClient {

    /**
     * Built on the first read of client, so the interceptor and cookie jar are set up once and
     * shared by every later call.
     */
    private val lazyClient: Lazy<OkHttpClient> = lazy { buildClient() }
    val client: OkHttpClient
        get() = lazyClient.value
    const val TAG = "HttpUtilsTag"
    const val DEFAULT_API_HOST = "https://service.reader.example"
    /**
     * Read from remote config on every access, so a changed host applies to the next request
     * without rebuilding the client.
     */
    private val BASE_URL: String
        get() = CloudConfigure.getString("server_api_host", DEFAULT_API_HOST)
    private val JSON_MEDIA_TYPE = "application/json".toMediaType()
    private val GSON = Gson()

    private object ClientDefine {
        const val LOGIN_CODE = -1
    }

    /**
     * Any code not listed here, including 0, maps to 0.
     */
    fun messageIdForCode(code: Int): Int = when (code) {
        601 -> 288299083
        80103 -> 288219581
        ClientDefine.LOGIN_CODE -> 288299685
        else -> 0
    }

    // Emits each top-level {...} block found in str.
    private fun splitJsonObjects(str: String, block: (String) -> Unit) {
        var braceCount = 0
        val sb = StringBuilder()
        str.forEach { c ->
            when (c) {
                '{' -> if (++braceCount < 1) braceCount = 1
                '}' -> if (--braceCount == 0) {
                    sb.append(c); block(sb.toString()); sb.clear()
                }
            }
            if (braceCount > 0) sb.append(c)
        }
    }


    private fun buildClient() = OkHttpClient.Builder()
        .addInterceptor(HeadInterceptor())
        .cookieJar(CookieManagerJar())
        .callTimeout(Duration.of(5, ChronoUnit.MINUTES))
        .build()


    /**
     * Reads line by line until the source is exhausted. Only lines starting with "data:" are
     * passed on, with the prefix and surrounding whitespace removed, so "data: {...}" yields
     * "{...}". A null body does nothing.
     */
    private fun readEventStream(body: ResponseBody?, onChunk: (String) -> Unit) {
        if (body == null) return
        val source = body.source()
        while (!source.exhausted()) {
            val str = source.readUtf8Line()
            logDebug({ "bufferedReader str = $str" }, { "HeadInterceptor" })
            if (str.isNullOrBlank() || !str.startsWith("data:")) continue
            onChunk(str.substringAfter("data:").trim())
        }
    }


    /**
     * "[DONE]" stops without any callback. A chunk matching the pattern reports the login code
     * with null and then starts login on the main dispatcher. Any other chunk is parsed as
     * ChatNetPartData and reported with code 0. Parse errors are only logged, so one bad chunk
     * does not end the stream.
     */
    private fun parseStreamChunk(
        cb: ((Int, Any?) -> Unit)?,
        str: String
    ) {
        runCatching {
            if (str == "[DONE]") return
            when {
                ZoaaPatterns.getZoaaPattern().containsMatchIn(str) -> {
                    logDebug({ "login error, code set 601" })
                    cb?.invoke(ClientDefine.LOGIN_CODE, null)
                    CoroutineScope(Dispatchers.Main)
                        .launch { LoginUtil.login() }
                }

                else -> {
                    val item = GSON.fromJson(str, ChatNetPartData::class.java)
                    logDebug({ "ChatNetPartData item = $item" })
                    cb?.invoke(0, item)
                }
            }
        }.onFailure { logDebug({ "convert object error -> $str error ->  ${it.message}" }) }
    }


    private fun executeRequest(
        path: String, json: RequestBody, cb: ((Int, Any?) -> Unit)? = null
    ): String? {
        val url = if (!path.startsWith("http")) BASE_URL + path else path
        val request = Request.Builder().url(url).post(json).build()
        // The returns inside this block exit executeRequest directly. Any exception is caught,
        // reported to cb as the login code, and turned into null.
        return runCatching {
            // This call is synchronous and blocks the calling thread. The Firebase wrapper also
            // records the call's performance.
            val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
            // A failing status closes the response and reports the login code before returning
            // null.
            if (!(response.isSuccessful || response.code == 200)) {
                response.close()
                cb?.invoke(ClientDefine.LOGIN_CODE, null)
                return null
            }
            // The content type is matched as text, so any type containing "event-stream" takes the
            // streaming path. finally closes the response even if reading throws, and streaming
            // callers always get null.
            if ("${response.body?.contentType()}".contains("event-stream")) {
                try {
                    readEventStream(response.body) { str -> parseStreamChunk(cb, str) }
                } finally {
                    response.close()
                }
                return null
            }

            // string() reads the whole body at once. Null or empty text gives a null result.
            val value: String? = response.body?.string()
            logDebug({ "response.body?.string() = $value" }, { "HeadInterceptor" })
            if (value == null || value.isEmpty()) {
                return null
            }
            response.body?.close()
            response.close()
            return value
        }.onFailure { cb?.invoke(ClientDefine.LOGIN_CODE, null) }.getOrNull()
    }


    /**
     * Each value is sent as its toString(), so a null value becomes the text "null". Unlike the
     * JSON helpers, no device map is added.
     */
    suspend fun <T> postForm(path: String, json: HashMap<String, Any?>, clazz: Class<T>): T? {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            json.forEach { key, value ->
                addFormDataPart(key, value.toString())
            }
        }.build()
        return parseResponse(path, body, clazz)
    }


    /**
     * Adds the device map into the caller's own map, changing it. Results reach the caller only
     * through cb, because the returned text is discarded.
     */
    suspend fun postStream(path: String, json: HashMap<String, Any?>, cb: (Int, Any?) -> Unit) {
        json["aclaXtcn"] = baseInfo()
        val body = GSON.toJson(json).toRequestBody(JSON_MEDIA_TYPE)
        executeRequest(path, body, cb)
    }


    suspend fun <T> postTyped(
        path: String, json: HashMap<String, Any?>, clazz: Class<T>
    ): T? {
        json["aclaXtcn"] = baseInfo()
        val body = GSON.toJson(json).toRequestBody(JSON_MEDIA_TYPE)
        return parseResponse(path, body, clazz)
    }


    /**
     * Returns the envelope whatever its code is, or null when the call or the JSON parse fails.
     */
    suspend fun postBaseItem(path: String, json: HashMap<String, Any?>): BaseNetItem? {
        json["aclaXtcn"] = baseInfo()
        val body = GSON.toJson(json).toRequestBody(JSON_MEDIA_TYPE)
        return parseBaseItem(path, body)
    }


    private fun parseBaseItem(path: String, body: RequestBody): BaseNetItem? = executeRequest(
        path, body
    )?.let {
        runCatching { GSON.fromJson(it, BaseNetItem::class.java) }.getOrNull()
    }


    /**
     * A reply with code 0 yields its data field parsed as clazz. Any other code, or a parse
     * failure, yields null.
     */
    private fun <T> parseResponse(path: String, body: RequestBody, clazz: Class<T>): T? =
        executeRequest(path, body)?.let { str ->
            runCatching {
                val baseItem = GSON.fromJson(str, BaseNetItem::class.java)
                if (baseItem.code == 0) GSON.fromJson(baseItem.data, clazz) else null
            }.getOrNull()
        }


    /**
     * Every value is a string: the login info, two fixed literals, the package name, the language,
     * the Android id, install and update times, and the timezone offset.
     */
    private suspend fun baseInfo(): HashMap<String, String?> {
        val map = HashMap<String, String?>()
        map["zrvasnZy"] = LoginRepository.getLoginInfo()
        map["gymmxsuZoaa"] = "76"
        map["gymmxsuOcra"] = "1.6.9"
        map["mcbufadOcra"] = BibleApplication.instance.packageName
        val local = Locale.getDefault()
        val language = "${local.language}".trim()
        // Falls back to "en" when the default locale has no language.
        map["qobeuc"] = language.ifEmpty { "en" }
        map["androidId"] = AndroidIdUtil.getAndroidId(BibleApplication.instance)
        map["zvdrscwTz"] = "000000"
        // If the package lookup fails, pInfo is null and both time fields fall back to "0".
        val pInfo = try {
            BibleApplication.instance.packageManager.getPackageInfo(
                BibleApplication.instance.packageName, 0
            )
        } catch (_: Exception) {
            null
        }
        map["tpllfvwIura"] = pInfo?.firstInstallTime?.toString() ?: "0"
        map["hnaemcOtqz"] = pInfo?.lastUpdateTime?.toString() ?: "0"

        // The offset includes daylight saving at the current moment. For example, UTC+5:30 is
        // 19800000 ms, which converts to "330" minutes.
        val cal = Calendar.getInstance()
        val offset = cal.timeZone.getOffset(cal.timeInMillis)
        map["qobeuHtoy"] =
            java.util.concurrent.TimeUnit.MINUTES.convert(offset.toLong(), TimeUnit.MILLISECONDS)
                .toString()

        return map
    }

}
