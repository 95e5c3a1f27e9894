/*
 * Provides top-level helpers that read device locale, telephony, advertising, time zone,
 * connectivity, lock and VPN state, plus MD5 hashing and random strings. Several of them catch
 * exceptions and return a fallback such as "en", "" or false instead of throwing. getGaid must run
 * off the main thread and checks this through isMainThread. checkNetwork always uses the
 * application instance as its context, and isDeviceUnlocked uses it by default.
 */
package app.util2

import android.app.KeyguardManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.telephony.TelephonyManager
import android.widget.Toast
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import java.net.NetworkInterface
import java.security.MessageDigest
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

fun getSupportedLanguage(): String {
    val supported = arrayOf("en", "pt", "es")
    return try {
        val sysLang = Locale.getDefault().language
        // Only codes in the fixed list pass through; any other code, such as "de", falls back to
        // "en".
        if (supported.contains(sysLang)) sysLang else "en"
    } catch (e: Exception) {
        "en"
    }
}

fun getLanguage(): String = getSupportedLanguage()

/**
 * Gives the default locale's region in lower case, so "US" becomes "us", or empty if the locale
 * has no country.
 */
fun getCountryCode(): String = Locale.getDefault().country.lowercase()


fun getMobileCountryCode(context: Context): String {
    return try {
        val tel = context.getSystemService(
            Context.TELEPHONY_SERVICE
        ) as TelephonyManager
        val networkOperator = tel.simOperator
        // The first three digits of the SIM operator string are kept, so "310260" gives "310".
        // Missing or shorter values give an empty string.
        if (!networkOperator.isNullOrEmpty() && networkOperator.length >= 3) {
            networkOperator.substring(0, 3)
        } else ""
    } catch (ignored: Exception) {
        ""
    }
}

fun getGaid(context: Context): String {
    if (isMainThread()) {
        // This throws rather than returning a fallback when called on the main thread.
        throw RuntimeException("getGaid can not call from main thread")
    }
    var gaId = ""
    try {
        val adInfo: AdvertisingIdClient.Info = AdvertisingIdClient.getAdvertisingIdInfo(context)
        // Any failure or a null id leaves the empty string.
        gaId = adInfo.id ?: ""
    } catch (ignored: Exception) {
    }
    return gaId
}

fun getTimeZoneOffsetMinutes(): Long {
    val cal: Calendar = Calendar.getInstance()
    // The offset is taken at the current instant, so daylight saving applies. For example,
    // UTC+5:30 gives 19,800,000 ms, which converts to 330 minutes, and zones west of UTC give
    // negative values.
    val offsetInMillis: Int = cal.timeZone.getOffset(cal.timeInMillis)
    return TimeUnit.MINUTES.convert(
        offsetInMillis.toLong(),
        TimeUnit.MILLISECONDS
    )
}

fun checkNetwork(showToast: Boolean = true): Boolean {
    val context = BibleApplication.instance

    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // This only checks that some network is active, not that it actually reaches the internet.
    if (cm.activeNetwork == null) {
        if (showToast) {
            Toast.makeText(
                context,
                R.string.no_network,
                Toast.LENGTH_SHORT
            ).show()
        }
        return false
    }
    return true
}

fun isDeviceUnlocked(context: Context = BibleApplication.instance): Boolean = runCatching {
    val km = context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
        ?: return false
    // The result is true only when neither the device nor the keyguard reports locked; a missing
    // service or any exception gives false.
    !km.isDeviceLocked && !km.isKeyguardLocked
}.getOrElse { false }

fun isMainThread(): Boolean {
    // myLooper is null on threads without a looper, so those threads compare unequal and count as
    // off the main thread.
    return Looper.getMainLooper() == Looper.myLooper()
}

fun hasVpnTransport(context: Context): Boolean {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    return runCatching {
        // The return inside runCatching exits hasVpnTransport directly with false when there is no
        // active network or no capabilities.
        val network = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(network) ?: return false
        caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }.getOrElse { false }
}

fun hasVpnInterface(): Boolean {
    return try {
        // Only interfaces that are up count, and only names starting with tun, ppp, pptp or ipsec
        // match.
        val interfaces = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
        interfaces.any { nif ->
            if (!nif.isUp) false
            else {
                val name = nif.name.orEmpty()
                name.startsWith("tun") || name.startsWith("ppp") || name.startsWith("pptp") || name.startsWith("ipsec")
            }
        }
    } catch (e: Exception) {
        false
    }
}

fun md5Hex(text: String): String = runCatching {
    val md = MessageDigest.getInstance("MD5")
    md.update(text.toByteArray(Charsets.UTF_8))
    val digest = md.digest()
    // Each digest byte becomes two lowercase hex digits, giving 32 characters, and %02x formats
    // negative bytes as their unsigned value. Any exception yields an empty string.
    buildString { digest.forEach { b -> append(String.format("%02x", b)) } }
}.getOrElse { "" }


fun generateRandomString(length: Int): String {
    // Each character is drawn from these 62 letters and digits; a length of zero or less yields an
    // empty string because the range is empty.
    val allowedChars = ('A'..'Z') + ('a'..'z') + ('0'..'9')
    val sb = StringBuilder()
    (1..length).map { sb.append(allowedChars.random()) }
    return sb.toString()
}
