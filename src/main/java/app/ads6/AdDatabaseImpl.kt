package app.ads6

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import soldavan.multiplatform.adsboostflynkmultiplatform.DatabaseImpl

/**
 * The AdDatabase on one driver; DatabaseFactory.create and DatabaseFactory.schema hand these out.
 */
internal class AdDatabaseImpl(
    driver: SqlDriver,
) : TransacterImpl(driver), AdDatabase {
    override val adQueries: AdExtraInfoQueries = AdExtraInfoQueries(driver)
    override val platformQueries: AdFrequencyStatsQueries = AdFrequencyStatsQueries(driver)
    override val sessionQueries: AdLimitShowInfoQueries = AdLimitShowInfoQueries(driver)

    /**
     * Version 1 makes the three tables the query groups read; adExtraInfo comes from its own schema.
     */
    object Schema : SqlSchema<QueryResult.Value<Unit>> {
        override val version: Long
            get() = 1

        override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
            DatabaseImpl.Schema.create(driver)
            driver.execute(null, """
                |CREATE TABLE AdFrequencyStats (
                |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                |    day_key TEXT NOT NULL,
                |    level TEXT NOT NULL,
                |    identifier TEXT NOT NULL,
                |    display_count INTEGER NOT NULL,
                |    click_count INTEGER NOT NULL,
                |    last_display_time INTEGER NOT NULL
                |)
                """.trimMargin(), 0)
            driver.execute(null, """
                |CREATE TABLE AdLimitShowInfo (
                |    _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                |    scene TEXT NOT NULL,
                |    pass INTEGER NOT NULL,
                |    time INTEGER NOT NULL,
                |    shown INTEGER NOT NULL
                |)
                """.trimMargin(), 0)
            return QueryResult.Unit
        }

        override fun migrate(
            driver: SqlDriver,
            oldVersion: Long,
            newVersion: Long,
            vararg callbacks: AfterVersion,
        ): QueryResult.Value<Unit> = QueryResult.Unit
    }
}
