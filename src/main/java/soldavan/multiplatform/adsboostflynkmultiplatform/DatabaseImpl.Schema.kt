/*
 * SQLDelight schema at version 1 with one table, adExtraInfo, which holds one row per ad revenue
 * report. create runs the DDL on a fresh database. migrate does nothing, so raising the version
 * alone would not change an existing table.
 */
package soldavan.multiplatform.adsboostflynkmultiplatform

import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

internal class DatabaseImpl {
  object Schema : SqlSchema<QueryResult.Value<Unit>> {
    override val version: Long
      get() = 1

    override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // revenue and ecpm are TEXT because insertReport stores each Double's toString; create_time
      // holds the report's long timestamp.
      driver.execute(null, """
          |CREATE TABLE adExtraInfo (
          |    _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
          |    revenue TEXT NOT NULL,
          |    ecpm TEXT NOT NULL,
          |    currency_code TEXT NOT NULL,
          |    precision INTEGER NOT NULL,
          |    network_id INTEGER NOT NULL,
          |    ad_source_id INTEGER NOT NULL,
          |    ad_source_placement_id TEXT NOT NULL,
          |    ad_unit_id TEXT NOT NULL,
          |    ad_type INTEGER NOT NULL,
          |    create_time INTEGER NOT NULL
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
