/*
 * Builds the AdDatabase on a driver from the given factory, making a new driver on every call.
 */
package soldavan.multiplatform

import app.ads6.AdDatabase

internal fun createDatabase(driverFactory: DriverFactory): AdDatabase {
    val driver = driverFactory.createDriver()
    return AdDatabase.createDatabase(
        driver = driver,
    )
}
