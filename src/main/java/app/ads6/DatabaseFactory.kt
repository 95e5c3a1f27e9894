package app.ads6

import android.content.Context
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import kotlin.reflect.KClass

class DatabaseFactory(
    private val context: Context,
) {
    /**
     * Each call returns a new driver on the same soldavan.db file, and the caller closes it.
     */
    fun createDatabase(): SqlDriver {
        return AndroidSqliteDriver(
            schema = AdDatabase.getSchema(),
            context = context,
            name = "soldavan.db",
        )
    }

    companion object {
        fun create(type: KClass<AdDatabase>, driver: SqlDriver): AdDatabase = AdDatabaseImpl(driver)

        fun schema(type: KClass<AdDatabase>): SqlSchema<QueryResult.Value<Unit>> = AdDatabaseImpl.Schema
    }
}
