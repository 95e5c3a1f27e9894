package app.quiz

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

class ReadQuizDao(private val __db: RoomDatabase) : ReadQuizAccess {

    private val __insertAdapter = object : EntityInsertAdapter<ReadQuizItem>() {
        override fun createQuery(): String = "INSERT OR REPLACE INTO `read_quiz_info` (`id`,`quiz_index`,`question`,`answer`,`ref`,`error`,`level`,`count`,`update_time`,`book_name`,`chapter_index`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: ReadQuizItem) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindLong(2, entity.version.toLong())
            statement.bindText(3, entity.title)
            statement.bindText(4, entity.answer)
            statement.bindText(5, entity.book)
            statement.bindText(6, entity.options)
            statement.bindLong(7, entity.pos.toLong())
            statement.bindLong(8, entity.slotSize.toLong())
            entity.detail?.let { statement.bindLong(9, it) } ?: statement.bindNull(9)
            entity.bookName?.let { statement.bindText(10, it) } ?: statement.bindNull(10)
            entity.bookChapter?.let { statement.bindLong(11, it.toLong()) } ?: statement.bindNull(11)
        }
    }

    override fun listByBook(bookName: String, chapter: Int): List<ReadQuizItem> =
        performBlocking(__db, true, false) { _connection ->
            val _stmt = _connection.prepare("SELECT * FROM read_quiz_info WHERE book_name = ? AND chapter_index = ? ORDER BY level, id")
            try {
                _stmt.bindText(1, bookName)
                _stmt.bindLong(2, chapter.toLong())
                val c = listOf("id", "quiz_index", "question", "answer", "ref", "error", "level", "count",
                    "update_time", "book_name", "chapter_index").map { getColumnIndexOrThrow(_stmt, it) }
                val _result = ArrayList<ReadQuizItem>()
                while (_stmt.step()) {
                    _result.add(ReadQuizItem(
                        _stmt.getLong(c[0]).toInt(), _stmt.getLong(c[1]).toInt(), _stmt.getText(c[2]),
                        _stmt.getText(c[3]), _stmt.getText(c[4]), _stmt.getText(c[5]),
                        _stmt.getLong(c[6]).toInt(), _stmt.getLong(c[7]).toInt(),
                        if (_stmt.isNull(c[8])) null else _stmt.getLong(c[8]),
                        if (_stmt.isNull(c[9])) null else _stmt.getText(c[9]),
                        if (_stmt.isNull(c[10])) null else _stmt.getLong(c[10]).toInt()
                    ))
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    override fun countByBook(bookName: String, chapter: Int): Int =
        performBlocking(__db, true, false) { _connection ->
            val _stmt = _connection.prepare("SELECT count(id) FROM read_quiz_info WHERE book_name = ? AND chapter_index = ?")
            try {
                _stmt.bindText(1, bookName)
                _stmt.bindLong(2, chapter.toLong())
                if (_stmt.step()) _stmt.getLong(0).toInt() else 0
            } finally {
                _stmt.close()
            }
        }

    override fun insertAll(items: List<ReadQuizItem>) {
        performBlocking(__db, false, true) { _connection -> __insertAdapter.insert(_connection, items) }
    }

    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
