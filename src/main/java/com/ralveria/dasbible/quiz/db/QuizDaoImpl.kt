package com.ralveria.dasbible.quiz.db

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.quiz.QuizItem
import dao.QuizDao
import kotlin.reflect.KClass

/**
 * QuizDao of every quiz_info database (quiz, es, pt, fl, tf): one table shape, one implementation.
 * Suspending, as Room runs a suspend query off the main thread: QuizFactory.moveToEnd calls it from
 * Dispatchers.Main (a blocking query there threw, and the notification's Swap opened nothing).
 */
class QuizDaoImpl(private val __db: RoomDatabase) : QuizDao {

    private suspend fun <T> query(sql: String, vararg args: Long, read: (SQLiteStatement) -> T): T =
        performSuspending(__db, true, false) { _connection ->
            val _stmt = _connection.prepare(sql)
            try {
                args.forEachIndexed { i, v -> _stmt.bindLong(i + 1, v) }
                read(_stmt)
            } finally {
                _stmt.close()
            }
        }

    private suspend fun execute(sql: String, vararg args: Long) {
        performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare(sql)
            try {
                args.forEachIndexed { i, v -> _stmt.bindLong(i + 1, v) }
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    private fun readItems(_stmt: SQLiteStatement): List<QuizItem> {
        val c = listOf("id", "quiz_index", "question", "answer", "ref", "error", "level", "count", "update_time")
            .map { getColumnIndexOrThrow(_stmt, it) }
        val _result = ArrayList<QuizItem>()
        while (_stmt.step()) {
            _result.add(QuizItem(
                _stmt.getLong(c[0]).toInt(), _stmt.getLong(c[1]).toInt(), _stmt.getText(c[2]),
                _stmt.getText(c[3]), _stmt.getText(c[4]), _stmt.getText(c[5]),
                _stmt.getLong(c[6]).toInt(), _stmt.getLong(c[7]).toInt(),
                if (_stmt.isNull(c[8])) null else _stmt.getLong(c[8])
            ))
        }
        return _result
    }

    override suspend fun count(): Int = query("SELECT count(id) FROM quiz_info WHERE count = 4") {
        if (it.step()) it.getLong(0).toInt() else 0
    }

    override suspend fun quizListFrom(offset: Int): List<QuizItem> =
        query("SELECT * FROM quiz_info WHERE count = 4 ORDER BY level, id LIMIT 3 OFFSET ?", offset.toLong()) { readItems(it) }

    override suspend fun quizList(): List<QuizItem>? =
        query("SELECT * FROM quiz_info WHERE count = 2 AND update_time IS NULL ORDER BY level, id LIMIT 1") { readItems(it) }

    override suspend fun currentQuiz(): QuizItem? = quizList()?.firstOrNull()

    override suspend fun levelOf(count: Int): Int =
        query("SELECT ifnull(max(level), 0) FROM quiz_info WHERE count = ?", count.toLong()) {
            if (it.step()) it.getLong(0).toInt() else 0
        }

    override suspend fun setLevel(id: Int, level: Int) =
        execute("UPDATE quiz_info SET level = ? WHERE id = ?", level.toLong(), id.toLong())

    override suspend fun markUpdated(id: Int) =
        execute("UPDATE quiz_info SET update_time = strftime('%s','now') * 1000 WHERE id = ?", id.toLong())

    override suspend fun advance() = execute("UPDATE quiz_info SET update_time = NULL")

    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
