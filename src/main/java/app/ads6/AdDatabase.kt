/*
 * Declares the ad database as a SQLDelight Transacter with three query groups, and companion
 * helpers that build it from a driver and return its schema through DatabaseFactory.
 */
package app.ads6

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

interface AdDatabase : Transacter {
    companion object {
        fun createDatabase(driver: SqlDriver): AdDatabase = DatabaseFactory.create(AdDatabase::class, driver)

        /**
         * The schema's results are QueryResult.Value, so creating and migrating it runs
         * synchronously on the driver.
         */
        fun getSchema(): SqlSchema<QueryResult.Value<Unit>> = DatabaseFactory.schema(AdDatabase::class)
    }

    val adQueries: AdExtraInfoQueries
    val platformQueries: AdFrequencyStatsQueries
    val sessionQueries: AdLimitShowInfoQueries
}
