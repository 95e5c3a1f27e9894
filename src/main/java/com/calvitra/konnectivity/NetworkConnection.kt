package com.calvitra.konnectivity

/**
 * The kind of network the device is on; NONE when it has no connection.
 */
enum class NetworkConnection {
    WIFI,
    CELLULAR,
    NONE,
}
