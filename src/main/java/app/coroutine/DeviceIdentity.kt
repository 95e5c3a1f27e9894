/*
 * Gathers device details: the user agent, an MD5 hex helper, the system locale and a device id.
 * getDeviceId prefers a non-blank androidId, then an id in the MmkvHelper store, then one held in
 * memory, and only then creates a random UUID, writing it to the store so later calls return the
 * same value.
 */
package app.coroutine

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.provider.Settings
import android.webkit.WebSettings
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID

object DeviceIdentity {
    var androidId: String = ""
    @get:JvmName("deviceIdValue")
    var deviceId: String = ""
    var advertisingId: String = ""

    @Volatile
    private var cachedDeviceId: String = ""

    /**
     * The http.agent property wins when non-blank; otherwise the WebView default is asked for, and
     * any failure gives an empty string.
     */
    fun getUserAgent(context: Context): String {
        val userAgent = try {
            System.getProperty("http.agent") ?: ""
        } catch (e: Exception) {
            ""
        }
        if (userAgent.isNotBlank()) {
            return userAgent;
        }
        return try {
            WebSettings.getDefaultUserAgent(context) ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    fun md5(input: String): String {
        return try {
            val digest = MessageDigest.getInstance("MD5").digest(input.toByteArray(Charsets.UTF_8))
            // Each byte becomes two lowercase hex digits, with a '0' added when the high nibble is
            // zero, so 0x0A gives "0a" and the 16-byte digest gives 32 characters.
            buildString(40) {
                for (byte in digest) {
                    val value = byte.toInt() and 0xFF
                    if (value shr 4 == 0) {
                        append('0')
                    }
                    append(value.toString(16))
                }
            }
        } catch (e: Exception) {
            ""
        }
    }

    fun initAndroidId(application: Application) {
        runCatching {
            androidId = Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID)
        }
    }

    fun getSystemLocale(): Locale {
        return Resources.getSystem().configuration.locales[0]
    }

    /**
     * Synchronized so concurrent first calls cannot each create a different UUID.
     */
    @Synchronized
    fun getDeviceId(): String {
        if (androidId.isNotBlank()) {
            return androidId
        }
        val storedId = try {
            MmkvHelper.getMmkv().decodeString("k_c_id") ?: ""
        } catch (e: Exception) {
            ""
        }
        if (storedId.isNotBlank()) {
            cachedDeviceId = storedId
            return storedId
        }
        // Reached when the store holds no id but one was made earlier in this process; writing it
        // again lets it survive a restart once a write succeeds.
        if (cachedDeviceId.isNotBlank()) {
            runCatching {
                MmkvHelper.getMmkv().encode("k_c_id", cachedDeviceId)
            }
            return cachedDeviceId
        }
        cachedDeviceId = UUID.randomUUID().toString()
        runCatching {
            MmkvHelper.getMmkv().encode("k_c_id", cachedDeviceId)
        }
        return cachedDeviceId
    }
}
