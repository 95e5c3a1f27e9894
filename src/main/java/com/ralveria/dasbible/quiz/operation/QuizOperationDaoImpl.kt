package com.ralveria.dasbible.quiz.operation

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import com.ralveria.dasbible.quiz.operation.bean.QuizOperationConfig
import com.ralveria.dasbible.quiz.operation.bean.QuizOperationItem
import dao.QuizOperationDao
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class QuizOperationDaoImpl(private val __db: RoomDatabase) : QuizOperationDao {

    private val __insertItem = QuizOperationItemInsertAdapter()
    private val __insertConfig = QuizOperationConfigInsertAdapter()

    override fun queryItems(lan: String, version: Long, groupName: String, count: Int, ids: List<Int>): List<QuizOperationItem> {
        val _sql = "SELECT * FROM operation_quiz_info WHERE language = ? AND version = ? AND group_name = ? AND count = ? AND quiz_replace_id IN (" +
            ids.joinToString(",") { "?" } + ")"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, lan)
                _stmt.bindLong(2, version)
                _stmt.bindText(3, groupName)
                _stmt.bindLong(4, count.toLong())
                ids.forEachIndexed { i, id -> _stmt.bindLong(5 + i, id.toLong()) }
                val c = listOf("id", "quiz_id", "quiz_replace_id", "question", "answer", "ref", "error", "level", "count",
                    "update_time", "version", "language", "group_name").map { getColumnIndexOrThrow(_stmt, it) }
                val _result = ArrayList<QuizOperationItem>()
                while (_stmt.step()) {
                    _result.add(QuizOperationItem(
                        _stmt.getLong(c[0]).toInt(), _stmt.getText(c[1]), _stmt.getLong(c[2]).toInt(),
                        _stmt.getText(c[3]), _stmt.getText(c[4]), _stmt.getText(c[5]), _stmt.getText(c[6]),
                        _stmt.getLong(c[7]).toInt(), _stmt.getLong(c[8]).toInt(),
                        if (_stmt.isNull(c[9])) null else _stmt.getLong(c[9]),
                        _stmt.getLong(c[10]), _stmt.getText(c[11]), _stmt.getText(c[12])
                    ))
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    // Suspending and off the main thread, as QuizFactory.moveToEnd (the quiz cards' Swap/Refresh) calls it from it.
    override suspend fun deleteItemByQuizId(quizId: Int, lan: String): Unit = withContext(Dispatchers.IO) {
        performBlocking(__db, false, true) { _connection ->
            val _stmt = _connection.prepare("DELETE FROM operation_quiz_info WHERE quiz_replace_id = ? AND language = ?")
            try {
                _stmt.bindLong(1, quizId.toLong())
                _stmt.bindText(2, lan)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * One transaction: the language/group's old rows and config go, the new ones are inserted.
     */
    override fun saveItems(items: List<QuizOperationItem>, config: QuizOperationConfig) {
        performBlocking(__db, false, true) { _connection ->
            for (table in listOf("operation_quiz_info WHERE language = ? AND group_name = ?",
                    "operation_config WHERE language = ? AND groupName = ?")) {
                val _stmt = _connection.prepare("DELETE FROM $table")
                try {
                    _stmt.bindText(1, config.language)
                    _stmt.bindText(2, config.groupName)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }
            __insertItem.insert(_connection, items)
            __insertConfig.insert(_connection, config)
        }
    }

    override fun queryConfig(lan: String, groupName: String): QuizOperationConfig? =
        performBlocking(__db, true, false) { _connection ->
            val _stmt = _connection.prepare("SELECT * FROM operation_config WHERE language = ? AND groupName = ? ORDER BY id DESC LIMIT 1")
            try {
                _stmt.bindText(1, lan)
                _stmt.bindText(2, groupName)
                if (_stmt.step()) QuizOperationConfig(
                    _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")).toInt(),
                    _stmt.getLong(getColumnIndexOrThrow(_stmt, "version")),
                    _stmt.getText(getColumnIndexOrThrow(_stmt, "language")),
                    _stmt.getLong(getColumnIndexOrThrow(_stmt, "size")).toInt(),
                    _stmt.getText(getColumnIndexOrThrow(_stmt, "groupName"))
                ) else null
            } finally {
                _stmt.close()
            }
        }

    companion object {
        val converters: List<KClass<*>> = emptyList()
    }
}
