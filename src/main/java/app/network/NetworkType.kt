package app.network

/**
 * The kind of network the device is connected through; NONE when there is no validated internet.
 */
enum class NetworkType {
    NONE,
    WIFI,
    CELLULAR,
}
