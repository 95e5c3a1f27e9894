package soldavan.multiplatform

/**
 * Each call creates a new driver and a new Database.
 */
internal fun createDatabase(driverFactory: DriverFactory): Database {
    val driver = driverFactory.createDriver()
    return Database(
        driver = driver,
    )
}
