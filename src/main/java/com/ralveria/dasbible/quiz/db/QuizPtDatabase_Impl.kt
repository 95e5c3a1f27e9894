/*
 * Provides the Room hooks behind QuizPtDatabase for its single quiz_info table and hands out one
 * QuizDaoImpl. At open, Room uses the delegate from createOpenDelegate: createAllTables builds the
 * table and stores the identity hash, and onOpen starts change tracking. onValidateSchema then
 * checks the live table against the expected columns; for this database that table is copied from
 * the quiz_pt.txt asset. The tracker and clearAllTables both act on quiz_info only.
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
import dao.QuizDao
import kotlin.reflect.KClass

class QuizPtDatabase_Impl : QuizPtDatabase() {
  private val quizDaoLazy: Lazy<QuizDao> = lazy {
    // Created on the first quizDao() call and then reused; the synchronized default lazy keeps
    // this to one DAO per database object.
    QuizDaoImpl(this)
  }

  override fun createOpenDelegate(): RoomOpenDelegate {
    // This hash pair is identical to the one in QuizTfDatabase_Impl, as is the quiz_info schema.
    // The first hash must equal the string written to room_master_table below.
    val _openDelegate = object : RoomOpenDelegate(1, "c39d0e7f4b1b9fa60e9983f4c704b137", "e0030d94c66d97fe3794041bf31cabce") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // AUTOINCREMENT stops SQLite from reusing ids of deleted rows; update_time is the only
        // nullable column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `quiz_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quiz_index` INTEGER NOT NULL, `question` TEXT NOT NULL, `answer` TEXT NOT NULL, `ref` TEXT NOT NULL, `error` TEXT NOT NULL, `level` INTEGER NOT NULL, `count` INTEGER NOT NULL, `update_time` INTEGER)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // OR REPLACE on the fixed id keeps one hash row even if this runs again after a
        // destructive reset.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c39d0e7f4b1b9fa60e9983f4c704b137')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `quiz_info`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // The arguments are name, type, not-null, primary-key position and default. id alone has
        // position 1 and update_time alone allows NULL, so the table copied from the asset must
        // agree on each of these.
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
        val _foreignKeysQuizInfo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesQuizInfo: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoQuizInfo: TableInfo = TableInfo("quiz_info", _columnsQuizInfo, _foreignKeysQuizInfo, _indicesQuizInfo)
        val _existingQuizInfo: TableInfo = read(connection, "quiz_info")
        // On a mismatch Room aborts the open with this expected-versus-found text, which is how a
        // quiz_pt.txt asset with a different table shape shows up.
        if (!_infoQuizInfo.equals(_existingQuizInfo)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |quiz_info(com.ralveria.dasbible.quiz.QuizItem).
              | Expected:
              |""".trimMargin() + _infoQuizInfo + """
              |
              | Found:
              |""".trimMargin() + _existingQuizInfo)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only quiz_info is tracked, so queries observing it are told when it changes.
    return InvalidationTracker(this, shadowTablesMap, viewTables, "quiz_info")
  }

  public override fun clearAllTables() {
    // Deletes every row of quiz_info; false means no foreign keys need handling.
    super.performClear(false, "quiz_info")
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Room uses this map to confirm that any converters the DAO needs were registered on the
    // builder.
    _typeConvertersMap.put(QuizDao::class, QuizDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun quizDao(): QuizDao = quizDaoLazy.value
}
