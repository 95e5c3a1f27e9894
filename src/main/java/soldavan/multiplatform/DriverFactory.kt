package soldavan.multiplatform

import android.content.Context
import app.ads6.AdDatabase
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver

class DriverFactory(private val context: Context) {
    /**
     * Each call creates a new driver over the same database named soldavan.db.
     */
    fun createDriver(): SqlDriver {
        return AndroidSqliteDriver(AdDatabase.getSchema(), context, "soldavan.db")
    }
}
