/*
 * Device and environment helpers: an MD5 hex digest, a main-thread check, the choice of bundled
 * asset language, the advertising ID lookup, and two connectivity checks through
 * ConnectivityManager. md5sum, getAssetLanguage, getGaid and isVPN fall back to an empty string,
 * "en" or false instead of throwing. getGaid throws only when it is called on the main thread.
 */
package com.ralveria.dasbible.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.Toast

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R

import java.security.MessageDigest
import java.util.Locale

fun md5sum(text: String): String {
    try {
        val dig = MessageDigest.getInstance("MD5")
        dig.update(text.toByteArray())
        val sig = dig.digest()
        val ret = StringBuilder()
        for (b in sig) {
            // Each byte becomes two lowercase hex digits; %x treats a negative Byte as unsigned,
            // so -1 becomes ff.
            ret.append(String.format("%02x", b))
        }
        return ret.toString()
    } catch (e: Throwable) {
    }
    return ""
}

fun isMainThread(): Boolean {
    return Looper.getMainLooper() === Looper.myLooper()
}



/**
 * A pt-BR device yields "pt", while a fr device falls back to "en" because only en, pt and es are
 * accepted.
 */
fun getAssetLanguage(): String {
    val lans = arrayOf("en", "pt", "es")
    try {
        val language = Locale.getDefault().language;
        if (lans.contains(language)) {
            return language;
        }
    } catch (e: Exception) {
    }
    return "en";
}

/**
 * The advertising ID lookup blocks, so this throws on the main thread instead of running there; a
 * lookup error or a null id gives an empty string.
 */
fun getGaid(context: Context): String {
    if (isMainThread()) {
        throw RuntimeException("getGaid can not call from main thread")
    }
    try {
        return AdvertisingIdClient.getAdvertisingIdInfo(context).getId() ?: ""
    } catch (e: Exception) {
    }
    return ""
}

/**
 * True only when the active network's capabilities include the VPN transport; a missing service,
 * no active network or absent capabilities all give false.
 */
fun isVPN(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    return try {
        val nw = connectivityManager.activeNetwork?: return false
        val actNw = connectivityManager.getNetworkCapabilities(nw) ?: return false
        actNw.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    } catch (ignore: Throwable) {
        false
    }
}

fun language(): String {
    return getAssetLanguage()
}

/**
 * Unlike isVPN, this shows a no-network toast as a side effect, and it only checks that an active
 * network exists, not that the network can reach the internet.
 */
fun havaNetwork():Boolean{
    val connectivityManager = BibleApplication.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = connectivityManager.activeNetwork
    if (network==null){
        Toast.makeText(BibleApplication.app,R.string.no_network,Toast.LENGTH_SHORT).show()
        return false
    }
    return true
}
