package soldavan.multiplatform

import android.content.Context
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver

class DriverFactory(private val context: Context) {
    /**
     * Each call creates a new driver over the same database named soldavan.db.
     */
    fun createDriver(): SqlDriver {
        return AndroidSqliteDriver(Database.Schema, context, "soldavan.db")
    }
}
