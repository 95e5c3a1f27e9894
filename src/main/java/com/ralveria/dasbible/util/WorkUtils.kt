/*
 * Reports whether the device's active network uses VPN transport, giving false when the
 * connectivity service, the active network or its capabilities are unavailable.
 */
package com.ralveria.dasbible.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object WorkUtils {
    // Verifica se a rede ativa usa transporte VPN
    fun checkNet(context: Context): Boolean {
        val connectivityManager =context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager?: return false
        // An exception thrown while querying the network is caught by runCatching, so the method
        // falls through to the final false.
        runCatching {
            val network = connectivityManager.activeNetwork?:return  false
            val activeNetwork = connectivityManager.getNetworkCapabilities(network)?:return  false
            return activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        }
        return false
    }
}
