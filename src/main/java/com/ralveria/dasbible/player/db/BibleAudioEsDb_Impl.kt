/*
 * Supplies the concrete Room database for BibleAudioEsDb: it hands out a single, lazily built DAO,
 * registers audio_item with the invalidation tracker, and provides the open delegate that Room
 * calls when the file is opened. The delegate creates the table and Room's master table on first
 * creation, checks the table's actual layout against the expected one on open, and starts change
 * tracking on each opened connection. No migrations, auto migrations or type converters are
 * declared, so the schema stays at version 1.
 */
package com.ralveria.dasbible.player.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.model.AudioDao
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class BibleAudioEsDb_Impl : BibleAudioEsDb() {
    /**
     * Built on the first audioDao() call and returned on every later call, so all callers share
     * one DAO bound to this database.
     */
    private val _audioDao: Lazy<AudioDao> = lazy(initializer = { createAudioDao(this) })

    companion object {
        private fun createAudioDao(
            db: BibleAudioEsDb_Impl,
        ): AudioItemDaoImpl = AudioItemDaoImpl(db)

        // Lets the open delegate's onOpen start table-change tracking on the connection that was
        // just opened.
        fun initInvalidationTracker(
            db: BibleAudioEsDb_Impl,
            connection: SQLiteConnection,
        ): Unit {
            db.internalInitInvalidationTracker(connection)
        }
    }

    override fun audioDao(): AudioDao = _audioDao.value

    override fun clearAllTables() {
        // false tells Room there are no foreign keys to handle while clearing; audio_item is the
        // only table emptied.
        performClear(false, "audio_item")
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out
            AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
      // Returns a new empty list because this schema declares no automatic migrations.
      return ArrayList()
    }

    public override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = mutableMapOf<String, String>()
        val viewTables = mutableMapOf<String, MutableSet<String>>()
        // Only audio_item is observed; both maps stay empty because there are no FTS shadow tables
        // or views.
        return InvalidationTracker(this, shadowTablesMap, viewTables, "audio_item")
    }

    public override fun createOpenDelegate(): RoomOpenDelegate {
      // Passes version 1 and two identity hashes; Room checks the first against the value stored
      // in room_master_table when it opens an existing file, so it must equal the hash inserted in
      // createAllTables.
      val _openDelegate = object : RoomOpenDelegate(1,
          "dfeaf7fbf77b47815544dbcf80af0b50", "85e2ee3fe2826f8f7a7a96b7ca507d11") {
        override fun createAllTables(connection: SQLiteConnection) {
          // The columns and types here must agree with the expectation built in onValidateSchema,
          // or validation fails on the next open.
          connection.execSQL("CREATE TABLE IF NOT EXISTS `audio_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `book_name` TEXT NOT NULL, `chapter_index` INTEGER NOT NULL, `url` TEXT NOT NULL, `time` INTEGER NOT NULL, `size` INTEGER NOT NULL, `type` INTEGER NOT NULL, `time_line` TEXT NOT NULL)")
          connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
          // Stores the identity hash, so a later open can detect a file whose schema no longer
          // matches this code.
          connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dfeaf7fbf77b47815544dbcf80af0b50')")
        }

        override fun dropAllTables(connection: SQLiteConnection) {
          connection.execSQL("DROP TABLE IF EXISTS `audio_item`")
        }

        override fun onCreate(connection: SQLiteConnection) {
        }

        override fun onOpen(connection: SQLiteConnection) {
          // Runs on every open, so change notifications for audio_item work on this connection.
          initInvalidationTracker(this@BibleAudioEsDb_Impl, connection)
        }

        override fun onPreMigrate(connection: SQLiteConnection) {
          // Called before any migration runs, to drop FTS sync triggers that could interfere with
          // it.
          dropFtsSyncTriggers(connection)
        }

        override fun onPostMigrate(connection: SQLiteConnection) {
        }

        // Builds the expected table description and compares it with what TableInfo.read finds in
        // the file; a difference in any column's name, type, nullability or primary key position,
        // or in foreign keys or indices, fails validation.
        public override fun onValidateSchema(connection: SQLiteConnection):
            RoomOpenDelegate.ValidationResult {
          val _columnsAudioItem = mutableMapOf<String, TableInfo.Column>()
          // Only id has primaryKeyPosition 1; the 0 on every other column means it is not part of
          // the key.
          _columnsAudioItem.put("id", TableInfo.Column(
              name = "id",
              type = "INTEGER",
              notNull = true,
              primaryKeyPosition = 1,
              defaultValue = null,
              createdFrom = TableInfo.CREATED_FROM_ENTITY
          ))
          _columnsAudioItem.put("book_name", TableInfo.Column(
              name = "book_name",
              type = "TEXT",
              notNull = true,
              primaryKeyPosition = 0,
              defaultValue = null,
              createdFrom = TableInfo.CREATED_FROM_ENTITY
          ))
          _columnsAudioItem.put("chapter_index", TableInfo.Column(
              name = "chapter_index",
              type = "INTEGER",
              notNull = true,
              primaryKeyPosition = 0,
              defaultValue = null,
              createdFrom = TableInfo.CREATED_FROM_ENTITY
          ))
          _columnsAudioItem.put("url", TableInfo.Column(
              name = "url",
              type = "TEXT",
              notNull = true,
              primaryKeyPosition = 0,
              defaultValue = null,
              createdFrom = TableInfo.CREATED_FROM_ENTITY
          ))
          _columnsAudioItem.put("time", TableInfo.Column(
              name = "time",
              type = "INTEGER",
              notNull = true,
              primaryKeyPosition = 0,
              defaultValue = null,
              createdFrom = TableInfo.CREATED_FROM_ENTITY
          ))
          _columnsAudioItem.put("size", TableInfo.Column(
              name = "size",
              type = "INTEGER",
              notNull = true,
              primaryKeyPosition = 0,
              defaultValue = null,
              createdFrom = TableInfo.CREATED_FROM_ENTITY
          ))
          _columnsAudioItem.put("type", TableInfo.Column(
              name = "type",
              type = "INTEGER",
              notNull = true,
              primaryKeyPosition = 0,
              defaultValue = null,
              createdFrom = TableInfo.CREATED_FROM_ENTITY
          ))
          _columnsAudioItem.put("time_line", TableInfo.Column(
              name = "time_line",
              type = "TEXT",
              notNull = true,
              primaryKeyPosition = 0,
              defaultValue = null,
              createdFrom = TableInfo.CREATED_FROM_ENTITY
          ))
          // Empty sets mean the expected table has no foreign keys or indices, so any found in the
          // file count as a mismatch.
          val _foreignKeysAudioItem = mutableSetOf<TableInfo.ForeignKey>()
          val _indicesAudioItem = mutableSetOf<TableInfo.Index>()
          val _infoAudioItem = TableInfo("audio_item", _columnsAudioItem, _foreignKeysAudioItem,
              _indicesAudioItem)
          val _existingAudioItem = TableInfo.read(connection, "audio_item")
          if (!_infoAudioItem.equals(_existingAudioItem)) {
            // The message puts the expected and found descriptions one after the other, so the
            // differing column can be compared.
            return RoomOpenDelegate.ValidationResult(false, """
            |audio_item(com.ralveria.dasbible.player.db.AudioDbItem).
            | Expected:
            |""".trimMargin() + _infoAudioItem + """

            | Found:
            |""".trimMargin() + _existingAudioItem)
          }
          // A match lets Room finish opening the database.
          return RoomOpenDelegate.ValidationResult(true, null)
        }
      }
      return _openDelegate
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out
        AutoMigrationSpec>> {
      // No AutoMigrationSpec classes are required, so the set stays empty.
      val _autoMigrationSpecsSet = mutableSetOf<KClass<out AutoMigrationSpec>>()
      return _autoMigrationSpecsSet
    }

    public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
      val _typeConvertersMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
      // Maps the DAO interface to the converter list its implementation class reports.
      _typeConvertersMap.put(AudioDao::class, AudioItemDaoImpl.getConverters())
      return _typeConvertersMap
    }
}
