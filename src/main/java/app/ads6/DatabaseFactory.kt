package app.ads6

import android.content.Context
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver

class DatabaseFactory(
    private val context: Context,
) {
    /**
     * Each call returns a new driver on the same soldavan.db file, and the caller closes it.
     */
    fun createDatabase(): SqlDriver {
        return AndroidSqliteDriver(
            schema = AdDatabase.adQueries,
            context = context,
            name = "soldavan.db",
        )
    }
}
