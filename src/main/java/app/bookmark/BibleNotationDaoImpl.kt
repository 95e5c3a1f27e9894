/*
 * Reads BibleNotation rows through Room for one chapter or one verse. Each public method holds its
 * SQL and passes a read-only connection block to Room's performSuspending or performBlocking. A
 * private companion extension on SQLiteConnection then prepares the statement, binds the arguments
 * by position, finds the columns by name and copies each row into a new Notation. The chapter
 * query collects every matching row into a list, while the verse query keeps at most the first
 * row. Each statement is closed in a finally block, so it is released even when binding, column
 * lookup or reading throws.
 */
package app.bookmark

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.bible.Notation
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
class BibleNotationDaoImpl(
  __db: RoomDatabase,
) : BibleNotationDao {
  /**
   * The Room database that both queries run against; it is set once in init and never reassigned.
   */
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  /**
   * Suspends until the query finishes and returns every row matching all three filters, or an
   * empty list when none match.
   */
  public override suspend fun getChapterNotations(
    bookId: String,
    chapter: Int,
    language: String,
  ): List<Notation> {
    val _sql: String =
        "select * from BibleNotation where bookId=? and chapterId=? and language=?"
    // The flags true and false ask Room for a read-only connection with no transaction around this
    // single SELECT.
    return performSuspending(__db, true, false) { _connection ->
      _connection.queryChapterNotationsOnConnection(_sql, bookId, chapter, language)
    }
  }

  /**
   * Unlike the chapter query this is not suspending: it blocks the calling thread until the row
   * has been read.
   */
  public override fun getVerseNotation(
    bookId: String,
    chapter: Int,
    verse: Int,
    language: String,
  ): Notation? {
    val _sql: String =
        "select * from BibleNotation where bookId=? and chapterId=? and verseId=? and language=?"
    // Uses the same read-only, non-transactional flags as the chapter query, but through
    // performBlocking.
    return performBlocking(__db, true, false) { _connection ->
      _connection.queryVerseNotationOnConnection(_sql, bookId, chapter, verse, language)
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column here is read with the plain text and long
     * getters, so no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()

    private fun SQLiteConnection.queryChapterNotationsOnConnection(
      sql: String,
      bookId: String,
      chapter: Int,
      language: String,
    ): List<Notation> {
      // The SQL passed in must have exactly three placeholders in the order bookId, chapterId,
      // language, matching the bind calls below.
      val _stmt: SQLiteStatement = this.prepare(sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, bookId)
        _argIndex = 2
        // The chapter number is widened to Long because SQLite binds integers as 64-bit values.
        _stmt.bindLong(_argIndex, chapter.toLong())
        _argIndex = 3
        _stmt.bindText(_argIndex, language)
        // getColumnIndexOrThrow throws when a name is missing from the select * result, so
        // renaming a table column breaks this query at run time rather than at compile time.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        // The variable names do not match the columns they read; this column goes into
        // Notation.content at the copy step further down.
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "bookId")
        val _columnIndexOfChapter: Int = getColumnIndexOrThrow(_stmt, "chapterId")
        val _columnIndexOfChapterName: Int = getColumnIndexOrThrow(_stmt, "verseId")
        val _columnIndexOfBaibbooks: Int = getColumnIndexOrThrow(_stmt, "coreWords")
        val _columnIndexOfBaibsqlite: Int = getColumnIndexOrThrow(_stmt, "takeaways")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "etymology")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "language")
        val _result: MutableList<Notation> = mutableListOf<Notation>()
        // step returns false once the rows run out, so an empty result leaves the list empty
        // rather than null.
        while (_stmt.step()) {
          val _item: Notation
          val _tmpId: Int
          // toInt keeps only the low 32 bits of the stored value, so 4294967297 would come back as
          // 1.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpContent: String
          // bookId, chapterId and verseId are read with no isNull check, unlike the four columns
          // after them.
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpChapter: Int
          _tmpChapter = _stmt.getLong(_columnIndexOfChapter).toInt()
          val _tmpChapterName: Int
          _tmpChapterName = _stmt.getLong(_columnIndexOfChapterName).toInt()
          // coreWords, takeaways, etymology and language may be NULL; each is tested first, and a
          // NULL becomes a Kotlin null.
          val _tmpBookId: String?
          if (_stmt.isNull(_columnIndexOfBaibbooks)) {
            _tmpBookId = null
          } else {
            _tmpBookId = _stmt.getText(_columnIndexOfBaibbooks)
          }
          val _tmpBookName: String?
          if (_stmt.isNull(_columnIndexOfBaibsqlite)) {
            _tmpBookName = null
          } else {
            _tmpBookName = _stmt.getText(_columnIndexOfBaibsqlite)
          }
          val _tmpDate: String?
          if (_stmt.isNull(_columnIndexOfLanguage)) {
            _tmpDate = null
          } else {
            _tmpDate = _stmt.getText(_columnIndexOfLanguage)
          }
          val _tmpLanguage: String?
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmpLanguage = null
          } else {
            _tmpLanguage = _stmt.getText(_columnIndexOfDate)
          }
          // Columns map to fields as follows: bookId to content, chapterId to chapter, verseId to
          // verse, coreWords to bookId, takeaways to bookName, etymology to chapterName and
          // language to verseText.
          _item = Notation()
          _item.id = _tmpId
          _item.content = _tmpContent
          _item.chapter = _tmpChapter
          _item.verse = _tmpChapterName
          _item.bookId = _tmpBookId
          _item.bookName = _tmpBookName
          _item.chapterName = _tmpDate
          _item.verseText = _tmpLanguage
          _result.add(_item)
        }
        return _result
      } finally {
        // Closing in finally releases the prepared statement even when getColumnIndexOrThrow or a
        // getter throws.
        _stmt.close()
      }
    }

    private fun SQLiteConnection.queryVerseNotationOnConnection(
      sql: String,
      bookId: String,
      chapter: Int,
      verse: Int,
      language: String,
    ): Notation? {
      // Four placeholders are bound here, in the order bookId, chapterId, verseId, language.
      val _stmt: SQLiteStatement = this.prepare(sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, bookId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, chapter.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, verse.toLong())
        _argIndex = 4
        _stmt.bindText(_argIndex, language)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "bookId")
        val _columnIndexOfChapter: Int = getColumnIndexOrThrow(_stmt, "chapterId")
        val _columnIndexOfChapterName: Int = getColumnIndexOrThrow(_stmt, "verseId")
        val _columnIndexOfBaibbooks: Int = getColumnIndexOrThrow(_stmt, "coreWords")
        val _columnIndexOfBaibsqlite: Int = getColumnIndexOrThrow(_stmt, "takeaways")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "etymology")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "language")
        val _result: Notation?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpChapter: Int
          _tmpChapter = _stmt.getLong(_columnIndexOfChapter).toInt()
          val _tmpChapterName: Int
          _tmpChapterName = _stmt.getLong(_columnIndexOfChapterName).toInt()
          val _tmpBookId: String?
          if (_stmt.isNull(_columnIndexOfBaibbooks)) {
            _tmpBookId = null
          } else {
            _tmpBookId = _stmt.getText(_columnIndexOfBaibbooks)
          }
          val _tmpBookName: String?
          if (_stmt.isNull(_columnIndexOfBaibsqlite)) {
            _tmpBookName = null
          } else {
            _tmpBookName = _stmt.getText(_columnIndexOfBaibsqlite)
          }
          val _tmpDate: String?
          if (_stmt.isNull(_columnIndexOfLanguage)) {
            _tmpDate = null
          } else {
            _tmpDate = _stmt.getText(_columnIndexOfLanguage)
          }
          val _tmpLanguage: String?
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmpLanguage = null
          } else {
            _tmpLanguage = _stmt.getText(_columnIndexOfDate)
          }
          // Fields are filled with the same column-to-field mapping as in the chapter query.
          _result = Notation()
          _result.id = _tmpId
          _result.content = _tmpContent
          _result.chapter = _tmpChapter
          _result.verse = _tmpChapterName
          _result.bookId = _tmpBookId
          _result.bookName = _tmpBookName
          _result.chapterName = _tmpDate
          _result.verseText = _tmpLanguage
        } else {
          // No matching row gives null instead of an exception.
          _result = null
        }
        return _result
      } finally {
        _stmt.close()
      }
    }
  }
}
