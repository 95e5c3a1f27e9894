/*
 * Builds an AdDatabase from the driver made by the given factory.
 */
package app.ads6

fun createDatabase(driverFactory: DatabaseFactory): AdDatabase {
    val driver = driverFactory.createDatabase()
    return AdDatabase.createDatabase(driver)
}
