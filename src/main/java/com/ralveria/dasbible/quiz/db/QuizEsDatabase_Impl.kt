/*
 * Concrete Room database behind QuizEsDatabase, with the same single quiz_info table as
 * QuizDatabase_Impl. On a new file the open delegate creates the table and stores Room's identity
 * hash. On each open it checks that the table, usually the one copied from quiz_es.txt, matches
 * the listed columns. Writes are tracked on quiz_info, and since no migrations exist, the database
 * stays at version 1.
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

@Suppress("ClassName", "DEPRECATION")
class QuizEsDatabase_Impl : QuizEsDatabase() {
    /**
     * Built lazily on the first quizDao() call; after that, the same QuizDaoImpl is returned each
     * time.
     */
    private val _quizDao: Lazy<QuizDao> = lazy {
        QuizDaoImpl(this)
    }

    /**
     * Returns an empty list, because this database defines no automatic migrations between
     * versions.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return mutableListOf()
    }

    override fun createOpenDelegate(): RoomOpenDelegate {
        // Both hashes are fixed for this schema; the first is the one createAllTables stores in
        // room_master_table.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "c39d0e7f4b1b9fa60e9983f4c704b137", "e0030d94c66d97fe3794041bf31cabce") {
            override fun createAllTables(connection: SQLiteConnection) {
                // Matches the nine columns listed in onValidateSchema: only update_time is
                // nullable, and id autoincrements.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `quiz_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quiz_index` INTEGER NOT NULL, `question` TEXT NOT NULL, `answer` TEXT NOT NULL, `ref` TEXT NOT NULL, `error` TEXT NOT NULL, `level` INTEGER NOT NULL, `count` INTEGER NOT NULL, `update_time` INTEGER)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c39d0e7f4b1b9fa60e9983f4c704b137')")
            }

            override fun dropAllTables(connection: SQLiteConnection) {
                // Removes only quiz_info; the room_master_table row is left untouched.
                connection.execSQL("DROP TABLE IF EXISTS `quiz_info`")
            }

            override fun onCreate(connection: SQLiteConnection) {
            }

            override fun onOpen(connection: SQLiteConnection) {
                // Hooks the invalidation tracker to this connection every time the file opens.
                internalInitInvalidationTracker(connection)
            }

            override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
                val _columnsQuizInfo: MutableMap<String, TableInfo.Column> = mutableMapOf()
                // Builds the expected quiz_info layout for comparison with the file; a copied
                // asset whose columns differ in type, nullability or key position fails here.
                _columnsQuizInfo.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsQuizInfo.put("quiz_index", TableInfo.Column("quiz_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsQuizInfo.put("question", TableInfo.Column("question", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsQuizInfo.put("answer", TableInfo.Column("answer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsQuizInfo.put("ref", TableInfo.Column("ref", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsQuizInfo.put("error", TableInfo.Column("error", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsQuizInfo.put("level", TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsQuizInfo.put("count", TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsQuizInfo.put("update_time", TableInfo.Column("update_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysQuizInfo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesQuizInfo: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoQuizInfo: TableInfo = TableInfo("quiz_info", _columnsQuizInfo, _foreignKeysQuizInfo, _indicesQuizInfo)
                val _existingQuizInfo: TableInfo = read(connection, "quiz_info")
                // On a mismatch Room stops opening the database and shows both layouts in the
                // message.
                if (!_infoQuizInfo.equals(_existingQuizInfo)) {
                    return ValidationResult(false, "quiz_info(com.ralveria.dasbible.quiz.QuizItem).\n"
                            + " Expected:\n" + _infoQuizInfo + "\n"
                            + " Found:\n" + _existingQuizInfo)
                }
                return ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        // quiz_info is the only observed table; the empty maps mean there are no shadow or view
        // tables.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "quiz_info")
    }

    public override fun clearAllTables() {
        // Passing false skips foreign-key handling, because quiz_info declares none.
        super.performClear(false, "quiz_info")
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        // Lists the converters QuizDaoImpl needs, keyed by the DAO interface.
        _typeConvertersMap.put(QuizDao::class, QuizDaoImpl.getRequiredConverters())
        return _typeConvertersMap
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        // Empty, because no auto-migration spec classes are used.
        return _autoMigrationSpecsSet
    }

    override fun quizDao(): QuizDao {
        return _quizDao.value
    }
}
