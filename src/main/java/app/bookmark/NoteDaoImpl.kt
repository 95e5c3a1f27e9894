/*
 * Stores and reads BookNote objects in the note table through Room. Three adapters built once in
 * init hold the INSERT, DELETE and UPDATE statements and bind a note's fields to them. The write
 * methods run those adapters inside a writable transaction. The four read methods each pass a
 * read-only block to performSuspending, and a private companion extension prepares the SELECT,
 * binds its arguments, finds the eight columns by name and copies every row into a new BookNote.
 * The read helpers differ only in their bound arguments and in whether they return a list or the
 * first row.
 */
package app.bookmark

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.bible.BookNote
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "REDUNDANT_PROJECTION", "DEPRECATION")
class NoteDaoImpl(
  __db: RoomDatabase,
) : NoteDao {
  private val __db: RoomDatabase

  /**
   * Built in init and reused by insertNote for every insert.
   */
  private val __insertAdapterOfNote: EntityInsertAdapter<BookNote>

  /**
   * Deletes by the note's id; the other fields of the passed note are not bound.
   */
  private val __deleteAdapterOfNote: EntityDeleteOrUpdateAdapter<BookNote>

  /**
   * Rewrites all eight columns of the row whose id equals the note's noteId.
   */
  private val __updateAdapterOfNote: EntityDeleteOrUpdateAdapter<BookNote>

  init {
    this.__db = __db
    this.__insertAdapterOfNote = object : EntityInsertAdapter<BookNote>() {
      // nullif(?, 0) turns a noteId of 0 into NULL, so a fresh note with id 0 is stored with a
      // NULL bound for id instead of the literal 0. INSERT OR ABORT makes a constraint conflict
      // abort the statement and throw.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `note` (`id`,`bookId`,`bookName`,`chapter`,`rowId`,`rowStr`,`content`,`updateTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BookNote) {
        // Bind positions 1 to 8 must follow the column list in the query string above.
        statement.bindLong(1, entity.noteId.toLong())
        statement.bindText(2, entity.bookId)
        statement.bindText(3, entity.bookName)
        statement.bindLong(4, entity.chapter.toLong())
        // BookNote.offset is stored in the rowId column.
        statement.bindLong(5, entity.offset.toLong())
        statement.bindText(6, entity.rowStr)
        statement.bindText(7, entity.content)
        // createdAt is written to the updateTime column, which also orders the list and page
        // queries.
        statement.bindLong(8, entity.createdAt)
      }
    }
    this.__deleteAdapterOfNote = object : EntityDeleteOrUpdateAdapter<BookNote>() {
      protected override fun createQuery(): String = "DELETE FROM `note` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BookNote) {
        // A noteId that matches no row deletes nothing and does not raise an error.
        statement.bindLong(1, entity.noteId.toLong())
      }
    }
    this.__updateAdapterOfNote = object : EntityDeleteOrUpdateAdapter<BookNote>() {
      // UPDATE OR ABORT aborts and throws on a constraint conflict. id is set to its own value, so
      // the row keeps its key.
      protected override fun createQuery(): String = "UPDATE OR ABORT `note` SET `id` = ?,`bookId` = ?,`bookName` = ?,`chapter` = ?,`rowId` = ?,`rowStr` = ?,`content` = ?,`updateTime` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BookNote) {
        statement.bindLong(1, entity.noteId.toLong())
        statement.bindText(2, entity.bookId)
        statement.bindText(3, entity.bookName)
        statement.bindLong(4, entity.chapter.toLong())
        statement.bindLong(5, entity.offset.toLong())
        statement.bindText(6, entity.rowStr)
        statement.bindText(7, entity.content)
        statement.bindLong(8, entity.createdAt)
        // The ninth placeholder is the WHERE id; it gets the same noteId as position 1, so an
        // update cannot move a note to another id.
        statement.bindLong(9, entity.noteId.toLong())
      }
    }
  }

  /**
   * Returns every note, newest updateTime first, with no paging.
   */
  public override suspend fun getAllNotes(): List<BookNote> {
    val _sql: String = "select * from note order by updateTime desc"
    // The flags true and false mean a read-only connection and no transaction; every read method
    // here uses the same pair.
    return performSuspending(__db, true, false) { _connection ->
      _connection.queryAllNotesOnConnection(_sql)
    }
  }

  /**
   * Returns all notes for one book and chapter; the SQL has no ORDER BY, so the row order is left
   * to SQLite.
   */
  public override suspend fun getChapterNotes(bookId: String, chapter: Int): List<BookNote> {
    val _sql: String = "select * from note where bookId=? and chapter=?"
    return performSuspending(__db, true, false) { _connection ->
      _connection.queryChapterNotesOnConnection(_sql, bookId, chapter)
    }
  }

  /**
   * rowId is the column that BookNote.offset is stored in; if several rows match, only the first
   * is returned.
   */
  public override suspend fun getNote(
    bookId: String,
    chapter: Int,
    rowId: Int,
  ): BookNote? {
    val _sql: String = "select * from note where bookId=? and chapter=? and rowId=?"
    return performSuspending(__db, true, false) { _connection ->
      _connection.queryNoteRowOnConnection(_sql, bookId, chapter, rowId)
    }
  }

  /**
   * The limit and offset placeholders are bound by the helper in SQL order, limit first. For
   * example, offset 20 with limit 10 returns the 21st to 30th newest notes.
   */
  public override suspend fun getNotePage(offset: Int, limit: Int): List<BookNote> {
    val _sql: String = "select * from note order by updateTime desc limit ? offset ?"
    return performSuspending(__db, true, false) { _connection ->
      _connection.queryNotePageOnConnection(_sql, limit, offset)
    }
  }

  /**
   * The flags false and true ask for a writable connection inside a transaction, so a throwing
   * write is rolled back.
   */
  public override suspend fun updateNote(note: BookNote): Unit = performSuspending(__db, false, true) { _connection ->
    this@NoteDaoImpl.__updateAdapterOfNote.handle(_connection, note)
  }

  /**
   * Assigning noteId after the insert is not done here; the object passed in keeps whatever noteId
   * it had.
   */
  public override suspend fun insertNote(note: BookNote): Unit = performSuspending(__db, false, true) { _connection ->
    this@NoteDaoImpl.__insertAdapterOfNote.insert(_connection, note)
  }

  /**
   * Runs in a writable transaction, like the other two writes.
   */
  public override suspend fun deleteNote(note: BookNote): Unit = performSuspending(__db, false, true) { _connection ->
    this@NoteDaoImpl.__deleteAdapterOfNote.handle(_connection, note)
  }

  public companion object {
    /**
     * Returns an empty list because no columns need type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()

    private fun SQLiteConnection.queryChapterNotesOnConnection(
      sql: String,
      bookId: String,
      chapter: Int,
    ): List<BookNote> {
      // Two placeholders are bound in order: the bookId text, then the chapter number widened to
      // Long.
      val _stmt: SQLiteStatement = this.prepare(sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, bookId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, chapter.toLong())
        // getColumnIndexOrThrow throws when a column is absent from the select * result, so schema
        // renames break the query at run time.
        val _columnIndexOfNoteId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "bookId")
        val _columnIndexOfBookName: Int = getColumnIndexOrThrow(_stmt, "bookName")
        val _columnIndexOfChapter: Int = getColumnIndexOrThrow(_stmt, "chapter")
        // The rowId column is read back into BookNote.offset, mirroring the adapters above.
        val _columnIndexOfOffset: Int = getColumnIndexOrThrow(_stmt, "rowId")
        val _columnIndexOfRowStr: Int = getColumnIndexOrThrow(_stmt, "rowStr")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        // updateTime is read back into BookNote.createdAt.
        val _columnIndexOfCreateAt: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _result: MutableList<BookNote> = mutableListOf<BookNote>()
        // step returns false once the rows run out, so no matching rows leaves an empty list.
        while (_stmt.step()) {
          val _item: BookNote
          val _tmpNoteId: Int
          // toInt keeps only the low 32 bits, so a stored id of 4294967297 would come back as 1.
          _tmpNoteId = _stmt.getLong(_columnIndexOfNoteId).toInt()
          val _tmpBookId: String
          // Text columns are read with no isNull check, so every field of BookNote is treated as
          // non-null.
          _tmpBookId = _stmt.getText(_columnIndexOfBookId)
          val _tmpBookName: String
          _tmpBookName = _stmt.getText(_columnIndexOfBookName)
          val _tmpChapter: Int
          _tmpChapter = _stmt.getLong(_columnIndexOfChapter).toInt()
          val _tmpOffset: Int
          _tmpOffset = _stmt.getLong(_columnIndexOfOffset).toInt()
          val _tmpRowStr: String
          _tmpRowStr = _stmt.getText(_columnIndexOfRowStr)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreateAt)
          _item = BookNote()
          _item.noteId = _tmpNoteId
          _item.bookId = _tmpBookId
          _item.bookName = _tmpBookName
          _item.chapter = _tmpChapter
          _item.offset = _tmpOffset
          _item.rowStr = _tmpRowStr
          _item.content = _tmpContent
          _item.createdAt = _tmpCreatedAt
          _result.add(_item)
        }
        return _result
      } finally {
        // Closed in finally so the statement is released on both the normal and the throwing path.
        _stmt.close()
      }
    }

    private fun SQLiteConnection.queryNoteRowOnConnection(
      sql: String,
      bookId: String,
      chapter: Int,
      rowId: Int,
    ): BookNote? {
      val _stmt: SQLiteStatement = this.prepare(sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, bookId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, chapter.toLong())
        _argIndex = 3
        // The third placeholder is rowId, bound as Long after bookId and chapter.
        _stmt.bindLong(_argIndex, rowId.toLong())
        val _columnIndexOfNoteId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "bookId")
        val _columnIndexOfBookName: Int = getColumnIndexOrThrow(_stmt, "bookName")
        val _columnIndexOfChapter: Int = getColumnIndexOrThrow(_stmt, "chapter")
        val _columnIndexOfOffset: Int = getColumnIndexOrThrow(_stmt, "rowId")
        val _columnIndexOfRowStr: Int = getColumnIndexOrThrow(_stmt, "rowStr")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfCreateAt: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _result: BookNote?
        if (_stmt.step()) {
          val _tmpNoteId: Int
          _tmpNoteId = _stmt.getLong(_columnIndexOfNoteId).toInt()
          val _tmpBookId: String
          _tmpBookId = _stmt.getText(_columnIndexOfBookId)
          val _tmpBookName: String
          _tmpBookName = _stmt.getText(_columnIndexOfBookName)
          val _tmpChapter: Int
          _tmpChapter = _stmt.getLong(_columnIndexOfChapter).toInt()
          val _tmpOffset: Int
          _tmpOffset = _stmt.getLong(_columnIndexOfOffset).toInt()
          val _tmpRowStr: String
          _tmpRowStr = _stmt.getText(_columnIndexOfRowStr)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreateAt)
          _result = BookNote()
          _result.noteId = _tmpNoteId
          _result.bookId = _tmpBookId
          _result.bookName = _tmpBookName
          _result.chapter = _tmpChapter
          _result.offset = _tmpOffset
          _result.rowStr = _tmpRowStr
          _result.content = _tmpContent
          _result.createdAt = _tmpCreatedAt
        } else {
          _result = null
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    private fun SQLiteConnection.queryNotePageOnConnection(
      sql: String,
      limit: Int,
      offset: Int,
    ): List<BookNote> {
      val _stmt: SQLiteStatement = this.prepare(sql)
      try {
        var _argIndex: Int = 1
        // SQLite takes LIMIT before OFFSET in this SQL, so limit is bound at position 1 and offset
        // at position 2, whatever order the callers use.
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, offset.toLong())
        val _columnIndexOfNoteId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "bookId")
        val _columnIndexOfBookName: Int = getColumnIndexOrThrow(_stmt, "bookName")
        val _columnIndexOfChapter: Int = getColumnIndexOrThrow(_stmt, "chapter")
        val _columnIndexOfOffset: Int = getColumnIndexOrThrow(_stmt, "rowId")
        val _columnIndexOfRowStr: Int = getColumnIndexOrThrow(_stmt, "rowStr")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfCreateAt: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _result: MutableList<BookNote> = mutableListOf<BookNote>()
        while (_stmt.step()) {
          val _item: BookNote
          val _tmpNoteId: Int
          _tmpNoteId = _stmt.getLong(_columnIndexOfNoteId).toInt()
          val _tmpBookId: String
          _tmpBookId = _stmt.getText(_columnIndexOfBookId)
          val _tmpBookName: String
          _tmpBookName = _stmt.getText(_columnIndexOfBookName)
          val _tmpChapter: Int
          _tmpChapter = _stmt.getLong(_columnIndexOfChapter).toInt()
          val _tmpOffset: Int
          _tmpOffset = _stmt.getLong(_columnIndexOfOffset).toInt()
          val _tmpRowStr: String
          _tmpRowStr = _stmt.getText(_columnIndexOfRowStr)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreateAt)
          _item = BookNote()
          _item.noteId = _tmpNoteId
          _item.bookId = _tmpBookId
          _item.bookName = _tmpBookName
          _item.chapter = _tmpChapter
          _item.offset = _tmpOffset
          _item.rowStr = _tmpRowStr
          _item.content = _tmpContent
          _item.createdAt = _tmpCreatedAt
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    private fun SQLiteConnection.queryAllNotesOnConnection(sql: String): List<BookNote> {
      // The SQL has no placeholders, so nothing is bound before the columns are looked up.
      val _stmt: SQLiteStatement = this.prepare(sql)
      try {
        val _columnIndexOfNoteId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "bookId")
        val _columnIndexOfBookName: Int = getColumnIndexOrThrow(_stmt, "bookName")
        val _columnIndexOfChapter: Int = getColumnIndexOrThrow(_stmt, "chapter")
        val _columnIndexOfOffset: Int = getColumnIndexOrThrow(_stmt, "rowId")
        val _columnIndexOfRowStr: Int = getColumnIndexOrThrow(_stmt, "rowStr")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfCreateAt: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _result: MutableList<BookNote> = mutableListOf<BookNote>()
        // Rows come back in the SQL's updateTime descending order, and the list keeps that order.
        while (_stmt.step()) {
          val _item: BookNote
          val _tmpNoteId: Int
          _tmpNoteId = _stmt.getLong(_columnIndexOfNoteId).toInt()
          val _tmpBookId: String
          _tmpBookId = _stmt.getText(_columnIndexOfBookId)
          val _tmpBookName: String
          _tmpBookName = _stmt.getText(_columnIndexOfBookName)
          val _tmpChapter: Int
          _tmpChapter = _stmt.getLong(_columnIndexOfChapter).toInt()
          val _tmpOffset: Int
          _tmpOffset = _stmt.getLong(_columnIndexOfOffset).toInt()
          val _tmpRowStr: String
          _tmpRowStr = _stmt.getText(_columnIndexOfRowStr)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreateAt)
          _item = BookNote()
          _item.noteId = _tmpNoteId
          _item.bookId = _tmpBookId
          _item.bookName = _tmpBookName
          _item.chapter = _tmpChapter
          _item.offset = _tmpOffset
          _item.rowStr = _tmpRowStr
          _item.content = _tmpContent
          _item.createdAt = _tmpCreatedAt
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }
  }
}
