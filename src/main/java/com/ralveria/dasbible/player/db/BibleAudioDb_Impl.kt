/*
 * Carries out Room's schema work for BibleAudioDb: it creates and drops the audio_item table,
 * checks on open that the table on disk has the expected columns, registers the table for change
 * tracking, and hands out the AudioDao. Room calls the open delegate when the file is created,
 * opened or migrated. The remaining overrides answer Room's questions about converters and
 * migrations, and none are declared beyond the DAO's converters.
 */
package com.ralveria.dasbible.player.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.model.AudioDao
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class BibleAudioDb_Impl : BibleAudioDb() {
  /**
   * One AudioDao_Impl exists per database instance; it is created on first access through audioDao
   * and reused afterwards.
   */
  private val audioDaoLazy: Lazy<AudioDao> = lazy {
    AudioDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Gives schema version 1 with an identity hash and a legacy hash. Room compares these with the
    // hash stored in the file to decide whether the schema matches.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "dfeaf7fbf77b47815544dbcf80af0b50", "85e2ee3fe2826f8f7a7a96b7ca507d11") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `audio_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `book_name` TEXT NOT NULL, `chapter_index` INTEGER NOT NULL, `url` TEXT NOT NULL, `time` INTEGER NOT NULL, `size` INTEGER NOT NULL, `type` INTEGER NOT NULL, `time_line` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Stores the identity hash in room_master_table under the fixed row id 42, which Room
        // reads back on later opens.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dfeaf7fbf77b47815544dbcf80af0b50')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `audio_item`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts change tracking on every open, so observers of audio_item hear about writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes any FTS sync triggers before a migration alters tables.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsAudioItem: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Each Column gives the name, SQL type, not-null flag and primary-key position. Here id
        // has position 1, and every other column uses 0, meaning it is not part of the key.
        _columnsAudioItem.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioItem.put("book_name", TableInfo.Column("book_name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioItem.put("chapter_index", TableInfo.Column("chapter_index", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioItem.put("url", TableInfo.Column("url", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioItem.put("time", TableInfo.Column("time", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioItem.put("size", TableInfo.Column("size", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioItem.put("type", TableInfo.Column("type", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioItem.put("time_line", TableInfo.Column("time_line", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAudioItem: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAudioItem: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAudioItem: TableInfo = TableInfo("audio_item", _columnsAudioItem,
            _foreignKeysAudioItem, _indicesAudioItem)
        // Reads the live table definition. Any difference in columns, foreign keys or indices
        // fails validation, and the message includes both the expected and the found definitions.
        val _existingAudioItem: TableInfo = read(connection, "audio_item")
        if (!_infoAudioItem.equals(_existingAudioItem)) {
          return ValidationResult(false, """
              |audio_item(com.ralveria.dasbible.player.db.AudioDbItem).
              | Expected:
              |""".trimMargin() + _infoAudioItem + """
              |
              | Found:
              |""".trimMargin() + _existingAudioItem)
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // There are no shadow or view tables, so only audio_item is tracked.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "audio_item")
  }

  public override fun clearAllTables() {
    // Passes false because audio_item declares no foreign keys, which the empty foreign-key set
    // above also reflects.
    super.performClear(false, "audio_item")
  }

  protected override
      fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Tells Room which converter classes AudioDao relies on, as reported by AudioDao_Impl.
    _typeConvertersMap.put(AudioDao::class, AudioDao_Impl.getConverters())
    return _typeConvertersMap
  }

  public override
      fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // No auto-migration specs or auto-migrations exist, so a version change relies on the
    // destructive fallback set in the builder.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override val audioDao: AudioDao
    get() = audioDaoLazy.value
}
