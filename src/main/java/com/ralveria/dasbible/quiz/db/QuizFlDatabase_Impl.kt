/*
 * Provides the Room hooks for a database of two tables, quiz_info and read_quiz_info, and hands
 * out one DAO object for each. When Room opens the file it uses the delegate from
 * createOpenDelegate. On a fresh file, createAllTables builds both tables and stores the identity
 * hash. On each open, onOpen starts change tracking, and onValidateSchema compares each live table
 * with the expected column list. The tracker watches the same two tables that clearAllTables
 * empties, and both DAOs are built lazily around this database instance.
 */
package com.ralveria.dasbible.quiz.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.quiz.ReadQuizAccess
import app.quiz.ReadQuizDao
import dao.QuizDao
import kotlin.reflect.KClass

class QuizFlDatabase_Impl : QuizFlDatabase() {
  /**
   * Built on the first quizDao() call and reused afterwards. Kotlin's default lazy is
   * synchronized, so concurrent first calls still share one QuizDaoImpl; readQuizDaoLazy below
   * does the same for auxDao().
   */
  private val quizDaoLazy: Lazy<QuizDao> = lazy {
    QuizDaoImpl(this)
  }

  private val readQuizDaoLazy: Lazy<ReadQuizAccess> = lazy {
    ReadQuizDao(this)
  }

  override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 1 with two hashes. At open, Room compares the identity_hash stored in
    // room_master_table with the first hash and stops the open on a mismatch, so it must stay
    // equal to the string inserted in createAllTables.
    val _openDelegate = object : RoomOpenDelegate(1, "527a837fcbd8b16c1db3984dedd5d39c", "f199b402c7071d1a269460c4c1b0ab9e") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // update_time is the only column that may be NULL, and AUTOINCREMENT keeps SQLite from
        // reusing the id of a deleted row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `quiz_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quiz_index` INTEGER NOT NULL, `question` TEXT NOT NULL, `answer` TEXT NOT NULL, `ref` TEXT NOT NULL, `error` TEXT NOT NULL, `level` INTEGER NOT NULL, `count` INTEGER NOT NULL, `update_time` INTEGER)")
        // Has the same columns as quiz_info plus two nullable ones, book_name and chapter_index.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `read_quiz_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quiz_index` INTEGER NOT NULL, `question` TEXT NOT NULL, `answer` TEXT NOT NULL, `ref` TEXT NOT NULL, `error` TEXT NOT NULL, `level` INTEGER NOT NULL, `count` INTEGER NOT NULL, `update_time` INTEGER, `book_name` TEXT, `chapter_index` INTEGER)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps a single hash row, so running this again
        // overwrites the row instead of adding one.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '527a837fcbd8b16c1db3984dedd5d39c')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the two entity tables are dropped; room_master_table stays and its row is rewritten
        // by the next createAllTables.
        connection.execSQL("DROP TABLE IF EXISTS `quiz_info`")
        connection.execSQL("DROP TABLE IF EXISTS `read_quiz_info`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Sets up change tracking on each newly opened connection, so the tracker from
        // createInvalidationTracker can report writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // The arguments are name, declared type, not-null flag, primary-key position and default.
        // id has position 1 as the sole key column, every other column has 0, and update_time
        // alone allows NULL.
        val _columnsQuizInfo: MutableMap<String, TableInfo.Column> = mutableMapOf("id" to TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
            "quiz_index" to TableInfo.Column("quiz_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "question" to TableInfo.Column("question", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "answer" to TableInfo.Column("answer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "ref" to TableInfo.Column("ref", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "error" to TableInfo.Column("error", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "level" to TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "count" to TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "update_time" to TableInfo.Column("update_time", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The expected table declares no foreign keys or indices, so a live table that has a
        // foreign key fails the comparison.
        val _foreignKeysQuizInfo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesQuizInfo: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoQuizInfo: TableInfo = TableInfo("quiz_info", _columnsQuizInfo, _foreignKeysQuizInfo, _indicesQuizInfo)
        val _existingQuizInfo: TableInfo = read(connection, "quiz_info")
        // A mismatch returns at once, so read_quiz_info is never checked and the message names
        // only quiz_info; Room then refuses to open the database and reports this
        // expected-versus-found text.
        if (!_infoQuizInfo.equals(_existingQuizInfo)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |quiz_info(com.ralveria.dasbible.quiz.QuizItem).
              | Expected:
              |""".trimMargin() + _infoQuizInfo + """
              |
              | Found:
              |""".trimMargin() + _existingQuizInfo)
        }
        // Same rules as quiz_info, plus book_name (TEXT) and chapter_index (INTEGER), both
        // nullable and with primary-key position 0.
        val _columnsReadQuizInfo: MutableMap<String, TableInfo.Column> = mutableMapOf("id" to TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
            "quiz_index" to TableInfo.Column("quiz_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "question" to TableInfo.Column("question", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "answer" to TableInfo.Column("answer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "ref" to TableInfo.Column("ref", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "error" to TableInfo.Column("error", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "level" to TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "count" to TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "update_time" to TableInfo.Column("update_time", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY),
            "book_name" to TableInfo.Column("book_name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY),
            "chapter_index" to TableInfo.Column("chapter_index", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysReadQuizInfo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesReadQuizInfo: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoReadQuizInfo: TableInfo = TableInfo("read_quiz_info", _columnsReadQuizInfo,
            _foreignKeysReadQuizInfo, _indicesReadQuizInfo)
        val _existingReadQuizInfo: TableInfo = read(connection, "read_quiz_info")
        if (!_infoReadQuizInfo.equals(_existingReadQuizInfo)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |read_quiz_info(com.ralveria.dasbible.quiz.ReadQuizItem).
              | Expected:
              |""".trimMargin() + _infoReadQuizInfo + """
              |
              | Found:
              |""".trimMargin() + _existingReadQuizInfo)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Observers can watch only the table names passed after the two maps. The shadow map is empty
    // because there are no FTS tables, and the view map is empty because there are no views.
    return InvalidationTracker(this, shadowTablesMap, viewTables, "quiz_info", "read_quiz_info")
  }

  public override fun clearAllTables() {
    // Deletes every row from both tables; false tells Room there are no foreign keys to handle
    // during the clear.
    super.performClear(false, "quiz_info", "read_quiz_info")
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Each DAO interface is paired with the converter classes its implementation needs, so Room
    // can check that they were supplied to the builder.
    _typeConvertersMap.put(QuizDao::class, QuizDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(ReadQuizAccess::class, ReadQuizDao.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // No automatic migrations exist at version 1, so this set and the list below stay empty.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun quizDao(): QuizDao = quizDaoLazy.value

  public override fun auxDao(): ReadQuizAccess = readQuizDaoLazy.value
}
