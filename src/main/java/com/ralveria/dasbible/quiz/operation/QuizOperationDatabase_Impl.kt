/*
 * Implements QuizOperationDatabase for Room. It supplies the open delegate that creates, drops and
 * checks the two tables, the invalidation tracker that watches them, the table list for clearing,
 * and the DAO. On open, Room uses the delegate: createAllTables builds a new file,
 * onValidateSchema compares the stored layout with the expected one, and onOpen starts change
 * tracking. getQuizOperationDao hands out one DAO, built on first request and tied to this
 * database.
 */
package com.ralveria.dasbible.quiz.operation

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import dao.QuizOperationDao
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class QuizOperationDatabase_Impl : QuizOperationDatabase() {
  /**
   * This is built once, on the first getQuizOperationDao call. The default lazy mode is
   * synchronized, so threads racing on that call still share one DAO.
   */
  private val daoLazy: Lazy<QuizOperationDao> = lazy {
    QuizOperationDaoImpl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 matches the @Database version. The first hash is the same string that
    // createAllTables writes into room_master_table, and Room compares the stored value against it
    // on open to detect a schema that differs from this code.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(
        1,
        "ee45384fc507f2da3f099eaf3b551239", "202457368a363cc58e9a0d107085aabc") {
      override fun createAllTables(connection: SQLiteConnection) {
        // IF NOT EXISTS makes this harmless when the table is already present. Every column except
        // update_time is NOT NULL, so inserts must supply all the others. AUTOINCREMENT on id
        // means a new row never reuses the id of a deleted row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `operation_quiz_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quiz_id` TEXT NOT NULL, `quiz_replace_id` INTEGER NOT NULL, `question` TEXT NOT NULL, `answer` TEXT NOT NULL, `ref` TEXT NOT NULL, `error` TEXT NOT NULL, `level` INTEGER NOT NULL, `count` INTEGER NOT NULL, `update_time` INTEGER, `version` INTEGER NOT NULL, `language` TEXT NOT NULL, `group_name` TEXT NOT NULL)")
        // This table spells the column groupName, while operation_quiz_info uses group_name, so
        // each query must use its own table's spelling.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `operation_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `version` INTEGER NOT NULL, `language` TEXT NOT NULL, `size` INTEGER NOT NULL, `groupName` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row id 42 holds the hash, and INSERT OR REPLACE keeps it a single row however often this
        // runs.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ee45384fc507f2da3f099eaf3b551239')")
      }

      // Only the two entity tables are dropped. room_master_table stays, and createAllTables
      // rewrites its row.
      override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `operation_quiz_info`")
        connection.execSQL("DROP TABLE IF EXISTS `operation_config`")
      }

      override fun onCreate(connection: SQLiteConnection) {
      }

      override fun onOpen(connection: SQLiteConnection) {
        // Change tracking is set up on every open, so observers of the two tables learn of writes.
        internalInitInvalidationTracker(connection)
      }

      override fun onPreMigrate(connection: SQLiteConnection) {
        // Any FTS sync triggers are removed before migrating, although neither table here is an
        // FTS table.
        dropFtsSyncTriggers(connection)
      }

      override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected layout of each table and compares it with what TableInfo.read finds on
      // the connection. The first mismatch returns a failed result whose message shows both
      // layouts.
      override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsOperationQuizInfo: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // In each Column, the third argument is NOT NULL and the fourth is the position in the
        // primary key. So id is key column 1 and every other column is 0. update_time is the only
        // entry with false, matching the only nullable column in the CREATE statement.
        _columnsOperationQuizInfo.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOperationQuizInfo.put("quiz_id", TableInfo.Column("quiz_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOperationQuizInfo.put("quiz_replace_id", TableInfo.Column("quiz_replace_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOperationQuizInfo.put("question", TableInfo.Column("question", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOperationQuizInfo.put("answer", TableInfo.Column("answer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOperationQuizInfo.put("ref", TableInfo.Column("ref", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOperationQuizInfo.put("error", TableInfo.Column("error", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOperationQuizInfo.put("level", TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOperationQuizInfo.put("count", TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOperationQuizInfo.put("update_time", TableInfo.Column("update_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOperationQuizInfo.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOperationQuizInfo.put("language", TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOperationQuizInfo.put("group_name", TableInfo.Column("group_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Both sets are empty, so the table is expected to have no foreign keys and no indices.
        // Adding either to the real table would make validation fail.
        val _foreignKeysOperationQuizInfo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesOperationQuizInfo: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoOperationQuizInfo: TableInfo = TableInfo("operation_quiz_info", _columnsOperationQuizInfo, _foreignKeysOperationQuizInfo, _indicesOperationQuizInfo)
        val _existingOperationQuizInfo: TableInfo = TableInfo.read(connection, "operation_quiz_info")
        // An extra, missing or retyped column fails here, before operation_config is checked.
        if (!_infoOperationQuizInfo.equals(_existingOperationQuizInfo)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |operation_quiz_info(com.ralveria.dasbible.quiz.operation.bean.QuizOperationItem).
              | Expected:
              |""".trimMargin() + _infoOperationQuizInfo + """
              |
              | Found:
              |""".trimMargin() + _existingOperationQuizInfo)
        }
        // The same check runs for operation_config, reached only after operation_quiz_info
        // matched.
        val _columnsOperationConfig: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsOperationConfig.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOperationConfig.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOperationConfig.put("language", TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOperationConfig.put("size", TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOperationConfig.put("groupName", TableInfo.Column("groupName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysOperationConfig: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesOperationConfig: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoOperationConfig: TableInfo = TableInfo("operation_config", _columnsOperationConfig, _foreignKeysOperationConfig, _indicesOperationConfig)
        val _existingOperationConfig: TableInfo = TableInfo.read(connection, "operation_config")
        if (!_infoOperationConfig.equals(_existingOperationConfig)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |operation_config(com.ralveria.dasbible.quiz.operation.bean.QuizOperationConfig).
              | Expected:
              |""".trimMargin() + _infoOperationConfig + """
              |
              | Found:
              |""".trimMargin() + _existingOperationConfig)
        }
        // This is reached only when both tables matched their expected layouts.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty because there are no FTS shadow tables and no views. The tracker
    // therefore watches just the two named tables.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "operation_quiz_info", "operation_config")
  }

  public override fun clearAllTables() {
    // This passes false for foreign keys, since neither table declares any, and deletes the rows
    // of both tables.
    super.performClear(false, "operation_quiz_info", "operation_config")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The DAO interface is mapped to the converter classes listed by
    // QuizOperationDaoImpl.converters.
    _typeConvertersMap.put(QuizOperationDao::class, QuizOperationDaoImpl.converters)
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // No auto-migrations are declared, so this set and the list below are both empty. At version 1
    // there is nothing to migrate from.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Every call returns the same object held by daoLazy.
   */
  public override fun getQuizOperationDao(): QuizOperationDao = daoLazy.value
}
