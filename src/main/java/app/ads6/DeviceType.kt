package app.ads6

/**
 * The kind of device getDeviceType reports: a tablet needs a large screen layout and a 7-inch diagonal.
 */
enum class DeviceType {
    Phone,
    Tablet
}
