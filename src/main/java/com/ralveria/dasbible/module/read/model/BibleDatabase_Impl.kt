/*
 * Supplies the concrete Room implementation behind BibleDatabase. It builds each DAO lazily on
 * first request, tells Room which four tables exist for change tracking and clearing, and hands
 * Room an open delegate that creates, drops and validates the schema. When the file is opened, the
 * delegate's createAllTables runs for a fresh file, onValidateSchema compares the live tables with
 * the expected shape, and onOpen attaches the invalidation tracker. The names "mark", "note",
 * "status" and "highlight" are listed separately in the tracker, clear, create, drop and
 * validation code, so all five places must be kept identical.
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
import app.bookmark.BookmarkDao
import app.bookmark.HighlightDao
import app.bookmark.HighlightDaoImpl
import app.bookmark.MarkDao
import app.bookmark.NoteDao
import app.bookmark.NoteDaoImpl
import app.bookmark.StatusDao
import app.bookmark.StatusDaoImpl
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class BibleDatabase_Impl : BibleDatabase() {
    /**
     * Each DAO is created once, on the first call to its accessor, and reused after that. It
     * receives this database so its queries go through it.
     */
    private val _markDao: Lazy<MarkDao> = lazy {
        // The MarkDao accessor is backed by BookmarkDao, not by a class named like the other Impl
        // classes. Changing which class implements MarkDao means changing it here and in
        // getRequiredTypeConverterClasses.
        BookmarkDao(this)
    }

    private val _noteDao: Lazy<NoteDao> = lazy {
        NoteDaoImpl(this)
    }

    private val _statusDao: Lazy<StatusDao> = lazy {
        StatusDaoImpl(this)
    }

    private val _highlightDao: Lazy<HighlightDao> = lazy {
        HighlightDaoImpl(this)
    }

    /**
     * Reading .value runs the lazy initializer once. Kotlin's default lazy is synchronized, so
     * concurrent first calls still yield a single DAO instance.
     */
    override fun markDao(): MarkDao = _markDao.value

    override fun noteDao(): NoteDao = _noteDao.value

    override fun statusDao(): StatusDao = _statusDao.value

    override fun highlightDao(): HighlightDao = _highlightDao.value

    /**
     * Lists the four tables whose writes Room watches so that observable queries re-run. There are
     * no shadow (FTS) tables or views, so both maps stay empty. A table left out here would make
     * queries on it stop reacting to changes.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = mutableMapOf<String, String>()
        val viewTables = mutableMapOf<String, Set<String>>()
        return InvalidationTracker(this, shadowTablesMap, viewTables, "mark",
            "note",
            "status",
            "highlight")
    }

    override fun clearAllTables() {
        // Deletes every row from the four tables. The false flag matches the fact that none of
        // them declares foreign keys, as the empty foreign-key sets in onValidateSchema show.
        super.performClear(false, "mark", "note", "status", "highlight")
    }

    /**
     * Maps each DAO interface to the converter classes its implementation asks for, so Room can
     * check that they were supplied. The companion helpers are named differently
     * (getRequiredConverters and getRequiredTypeConverters) and must be called exactly as they
     * are.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val map = mutableMapOf<KClass<*>, List<KClass<*>>>()
        map.put(NoteDao::class, NoteDaoImpl.getRequiredConverters())
        map.put(StatusDao::class, StatusDaoImpl.getRequiredTypeConverters())
        map.put(HighlightDao::class, HighlightDaoImpl.getRequiredTypeConverters())
        map.put(MarkDao::class, BookmarkDao.getRequiredConverters())
        return map
    }

    override
    /**
     * No auto-migrations are declared, so both this set and the list from createAutoMigrations are
     * empty. Moving past version 2 therefore needs a manual migration or a destructive fallback
     * given to the builder.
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
        // The version 2 must match the @Database version. The first string is the identity hash
        // that createAllTables writes into room_master_table, and the second is the legacy hash.
        // Both are compared with the stored value when an existing file is opened.
        val _openDelegate = object : RoomOpenDelegate(2, "d174048190bfe662582fb94100d459a5",
            "df6743bd8ddbdbb62b500db556a2e1b3") {
            override fun createAllTables(connection: SQLiteConnection) {
                // Creates the schema on a fresh file, and IF NOT EXISTS keeps it harmless if a
                // table is already present. Every column is NOT NULL and each id is an
                // AUTOINCREMENT primary key, which the Column entries in onValidateSchema mirror
                // with notNull true and primary-key position 1.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `mark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` TEXT NOT NULL, `bookName` TEXT NOT NULL, `chapter` INTEGER NOT NULL, `rowId` INTEGER NOT NULL, `rowStr` TEXT NOT NULL, `updateTime` INTEGER NOT NULL)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `note` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` TEXT NOT NULL, `bookName` TEXT NOT NULL, `chapter` INTEGER NOT NULL, `rowId` INTEGER NOT NULL, `rowStr` TEXT NOT NULL, `content` TEXT NOT NULL, `updateTime` INTEGER NOT NULL)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `status` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` TEXT NOT NULL, `chapter` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `row` INTEGER NOT NULL)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `highlight` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` TEXT NOT NULL, `bookName` TEXT NOT NULL, `chapter` INTEGER NOT NULL, `rowId` INTEGER NOT NULL, `colorStr` TEXT NOT NULL, `updateTime` INTEGER NOT NULL)")
                // The master table keeps the schema's identity hash in one fixed row, and INSERT
                // OR REPLACE overwrites that row instead of adding a second. The hash string must
                // equal the first hash passed to RoomOpenDelegate.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd174048190bfe662582fb94100d459a5')")
            }

            override fun dropAllTables(connection: SQLiteConnection) {
                // Drops only the four entity tables and leaves room_master_table, which
                // createAllTables refills.
                connection.execSQL("DROP TABLE IF EXISTS `mark`")
                connection.execSQL("DROP TABLE IF EXISTS `note`")
                connection.execSQL("DROP TABLE IF EXISTS `status`")
                connection.execSQL("DROP TABLE IF EXISTS `highlight`")
            }

            // Nothing extra is needed on first creation, nor after migrations in onPostMigrate.
            override fun onCreate(connection: SQLiteConnection) {
            }

            override fun onOpen(connection: SQLiteConnection) {
                // Connects the tracker built in createInvalidationTracker to the opened
                // connection, so writes to the four tables are noticed from then on.
                internalInitInvalidationTracker(connection)
            }

            override fun onPreMigrate(connection: SQLiteConnection) {
                // Removes FTS content-sync triggers before migrations run. None of the tables
                // created here is an FTS table.
                dropFtsSyncTriggers(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                // Builds the expected shape of each table, reads the real shape from the
                // connection, and stops at the first table that differs, so a mismatch in mark
                // hides any later mismatch. The Column arguments are name, SQL type, not-null,
                // primary-key position (1 for id, 0 otherwise), default value (none) and origin.
                val _columnsMark = mutableMapOf<String, TableInfo.Column>()
                _columnsMark.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsMark.put("bookId", TableInfo.Column("bookId", "TEXT", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsMark.put("bookName", TableInfo.Column("bookName", "TEXT", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsMark.put("chapter", TableInfo.Column("chapter", "INTEGER", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsMark.put("rowId", TableInfo.Column("rowId", "INTEGER", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsMark.put("rowStr", TableInfo.Column("rowStr", "TEXT", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsMark.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0,
                    null, TableInfo.CREATED_FROM_ENTITY))
                // No foreign keys or indices are expected, so a table in the file that carried an
                // index would fail the comparison.
                val _foreignKeysMark = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesMark = mutableSetOf<TableInfo.Index>()
                val _infoMark = TableInfo("mark", _columnsMark, _foreignKeysMark, _indicesMark)
                val _existingMark = TableInfo.read(connection, "mark")
                // TableInfo equality compares columns, foreign keys and indices. For example, a
                // mark table whose rowStr allowed NULL would fail here, and the message would hold
                // both the expected and the found descriptions.
                if (!_infoMark.equals(_existingMark)) {
                    return RoomOpenDelegate.ValidationResult(false,
                        """
                            |mark(com.ralveria.dasbible.module.read.bean.Mark).
                            | Expected:
                            |${_infoMark}
                            | Found:
                            |${_existingMark}
                            """.trimMargin())
                }
                val _columnsNote = mutableMapOf<String, TableInfo.Column>()
                _columnsNote.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsNote.put("bookId", TableInfo.Column("bookId", "TEXT", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsNote.put("bookName", TableInfo.Column("bookName", "TEXT", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsNote.put("chapter", TableInfo.Column("chapter", "INTEGER", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsNote.put("rowId", TableInfo.Column("rowId", "INTEGER", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsNote.put("rowStr", TableInfo.Column("rowStr", "TEXT", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsNote.put("content", TableInfo.Column("content", "TEXT", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsNote.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0,
                    null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysNote = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesNote = mutableSetOf<TableInfo.Index>()
                val _infoNote = TableInfo("note", _columnsNote, _foreignKeysNote, _indicesNote)
                val _existingNote = TableInfo.read(connection, "note")
                if (!_infoNote.equals(_existingNote)) {
                    return RoomOpenDelegate.ValidationResult(false,
                        """
                            |note(com.ralveria.dasbible.module.read.bean.Note).
                            | Expected:
                            |${_infoNote}
                            | Found:
                            |${_existingNote}
                            """.trimMargin())
                }
                val _columnsStatus = mutableMapOf<String, TableInfo.Column>()
                _columnsStatus.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsStatus.put("bookId", TableInfo.Column("bookId", "TEXT", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsStatus.put("chapter", TableInfo.Column("chapter", "INTEGER", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsStatus.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0,
                    null, TableInfo.CREATED_FROM_ENTITY))
                // The status table uses `row` instead of rowId and rowStr, and has no bookName, so
                // its expected map must keep exactly these five names.
                _columnsStatus.put("row", TableInfo.Column("row", "INTEGER", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysStatus = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesStatus = mutableSetOf<TableInfo.Index>()
                val _infoStatus = TableInfo("status", _columnsStatus, _foreignKeysStatus,
                    _indicesStatus)
                val _existingStatus = TableInfo.read(connection, "status")
                if (!_infoStatus.equals(_existingStatus)) {
                    return RoomOpenDelegate.ValidationResult(false,
                        """
                            |status(com.ralveria.dasbible.module.read.bean.ReadStatus).
                            | Expected:
                            |${_infoStatus}
                            | Found:
                            |${_existingStatus}
                            """.trimMargin())
                }
                val _columnsHighlight = mutableMapOf<String, TableInfo.Column>()
                _columnsHighlight.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsHighlight.put("bookId", TableInfo.Column("bookId", "TEXT", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsHighlight.put("bookName", TableInfo.Column("bookName", "TEXT", true, 0,
                    null, TableInfo.CREATED_FROM_ENTITY))
                _columnsHighlight.put("chapter", TableInfo.Column("chapter", "INTEGER", true, 0,
                    null, TableInfo.CREATED_FROM_ENTITY))
                _columnsHighlight.put("rowId", TableInfo.Column("rowId", "INTEGER", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                // The highlight table stores colorStr where mark stores rowStr, and unlike note it
                // has no content column.
                _columnsHighlight.put("colorStr", TableInfo.Column("colorStr", "TEXT", true, 0,
                    null, TableInfo.CREATED_FROM_ENTITY))
                _columnsHighlight.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true,
                    0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysHighlight = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesHighlight = mutableSetOf<TableInfo.Index>()
                val _infoHighlight = TableInfo("highlight", _columnsHighlight, _foreignKeysHighlight,
                    _indicesHighlight)
                val _existingHighlight = TableInfo.read(connection, "highlight")
                if (!_infoHighlight.equals(_existingHighlight)) {
                    return RoomOpenDelegate.ValidationResult(false,
                        """
                            |highlight(com.ralveria.dasbible.module.read.bean.Highlight).
                            | Expected:
                            |${_infoHighlight}
                            | Found:
                            |${_existingHighlight}
                            """.trimMargin())
                }
                // Reached only when all four tables matched their expected shape.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }
}
