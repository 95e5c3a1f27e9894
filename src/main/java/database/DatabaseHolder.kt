/*
 * Builds the app's single Room database, bible.db, on the first read of database or lazyDatabase,
 * and registers the step from schema version 1 to 2 that adds the highlight table.
 * AppHolder.context must be set before that first read, or the !! throws.
 */
package database

import android.annotation.SuppressLint
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ralveria.dasbible.module.read.model.BibleDatabase

object DatabaseHolder{

    private class Migration1To2: Migration(1,2) {

        override fun migrate(database: SupportSQLiteDatabase) {
            // IF NOT EXISTS lets this step run on a database that already has the table without
            // failing.
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS `highlight` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `bookId` TEXT NOT NULL,
                    `bookName` TEXT NOT NULL,
                    `chapter` INTEGER NOT NULL,
                    `rowId` INTEGER NOT NULL,
                    `colorStr` TEXT NOT NULL,
                    `updateTime` INTEGER NOT NULL
                )""".trimIndent()
            )
        }
    }

    private val MIGRATION_1_2 = Migration1To2()

    @SuppressLint("StaticFieldLeak")
    val lazyDatabase = lazy {
        createDatabase()
    }

    private fun createDatabase(): BibleDatabase {
        return Room.databaseBuilder(
            AppHolder.context!!, BibleDatabase::class.java, "bible.db"
        ).addMigrations(MIGRATION_1_2).build()
    }


    val database: BibleDatabase
            by lazyDatabase
}
