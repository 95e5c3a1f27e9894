/*
 * Provides the generated Room implementation behind NotationDatabase for its single BibleNotation
 * table. It creates the DAO lazily, registers the table for change tracking and clearing, and
 * supplies an open delegate that creates, drops and validates that table. Because the database is
 * filled from a bundled asset, the asset's table must have the same columns, types and nullability
 * that onValidateSchema expects.
 */
package com.ralveria.dasbible.module.read.model

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.bookmark.BibleNotationDao
import app.bookmark.BibleNotationDaoImpl
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class NotationDatabase_Impl : NotationDatabase() {
    /**
     * Built once on the first notationDao call and reused after that. The DAO receives this
     * database to run its queries.
     */
    private val _notationDao: Lazy<BibleNotationDao> = lazy {
        BibleNotationDaoImpl(this)
    }

    override fun notationDao(): BibleNotationDao = _notationDao.value

    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = mutableMapOf<String, String>()
        val viewTables = mutableMapOf<String, Set<String>>()
        // Only BibleNotation is tracked, and with no FTS or view tables both maps are empty.
        return InvalidationTracker(this, shadowTablesMap, viewTables, "BibleNotation")
    }

    override fun clearAllTables() {
        // The false flag means no foreign keys need handling, which matches the empty foreign-key
        // set in onValidateSchema.
        super.performClear(false, "BibleNotation")
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val map = mutableMapOf<KClass<*>, List<KClass<*>>>()
        // Registers the converters the DAO implementation declares, so Room can confirm they were
        // given to the builder.
        map.put(BibleNotationDao::class, BibleNotationDaoImpl.getRequiredConverters())
        return map
    }

    override
    /**
     * No auto-migrations exist, so this set and the list below are empty, and any schema change
     * past version 2 needs a migration given to the builder.
     */
    fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val set = mutableSetOf<KClass<out AutoMigrationSpec>>()
        return set
    }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out
            AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val autoMigrations = mutableListOf<Migration>()
        return autoMigrations
    }

    override fun createOpenDelegate(): RoomOpenDelegate {
        // The first hash is the one createAllTables writes into room_master_table, and version 2
        // must match the @Database version.
        val _openDelegate = object : RoomOpenDelegate(2, "5a2bc5f0c6dba84129bc9a6fa66e2423",
            "bd8c57bec90726b87b59d038326c71db") {
            override fun createAllTables(connection: SQLiteConnection) {
                // bookId, chapterId and verseId are NOT NULL, while coreWords, takeaways,
                // etymology and language may be NULL. onValidateSchema mirrors this with notNull
                // false for those four.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `BibleNotation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` TEXT NOT NULL, `chapterId` INTEGER NOT NULL, `verseId` INTEGER NOT NULL, `coreWords` TEXT, `takeaways` TEXT, `etymology` TEXT, `language` TEXT)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5a2bc5f0c6dba84129bc9a6fa66e2423')")
            }

            override fun dropAllTables(connection: SQLiteConnection) {
                // Drops only the entity table; room_master_table stays and is refilled by
                // createAllTables.
                connection.execSQL("DROP TABLE IF EXISTS `BibleNotation`")
            }

            override fun onCreate(connection: SQLiteConnection) {
            }

            override fun onOpen(connection: SQLiteConnection) {
                // Attaches the BibleNotation tracker to the newly opened connection.
                internalInitInvalidationTracker(connection)
            }

            override fun onPreMigrate(connection: SQLiteConnection) {
                // Clears FTS content-sync triggers before migrating. BibleNotation itself is not
                // an FTS table.
                dropFtsSyncTriggers(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                // Example: an asset whose coreWords column is declared NOT NULL would read back
                // with notNull true, so equality fails and the message shows both shapes.
                val _columnsBibleNotation = mutableMapOf<String, TableInfo.Column>()
                _columnsBibleNotation.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsBibleNotation.put("bookId", TableInfo.Column("bookId", "TEXT", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsBibleNotation.put("chapterId", TableInfo.Column("chapterId", "INTEGER", true,
                    0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsBibleNotation.put("verseId", TableInfo.Column("verseId", "INTEGER", true, 0,
                    null, TableInfo.CREATED_FROM_ENTITY))
                _columnsBibleNotation.put("coreWords", TableInfo.Column("coreWords", "TEXT", false,
                    0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsBibleNotation.put("takeaways", TableInfo.Column("takeaways", "TEXT", false,
                    0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsBibleNotation.put("etymology", TableInfo.Column("etymology", "TEXT", false,
                    0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsBibleNotation.put("language", TableInfo.Column("language", "TEXT", false, 0,
                    null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysBibleNotation = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesBibleNotation = mutableSetOf<TableInfo.Index>()
                val _infoBibleNotation = TableInfo("BibleNotation", _columnsBibleNotation,
                    _foreignKeysBibleNotation, _indicesBibleNotation)
                val _existingBibleNotation = TableInfo.read(connection, "BibleNotation")
                if (!_infoBibleNotation.equals(_existingBibleNotation)) {
                    return RoomOpenDelegate.ValidationResult(false,
                        """
                            |BibleNotation(com.ralveria.dasbible.module.read.bean.BibleNotation).
                            | Expected:
                            |${_infoBibleNotation}
                            | Found:
                            |${_existingBibleNotation}
                            """.trimMargin())
                }
                // Reached only when BibleNotation matched the expected shape.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }
}
