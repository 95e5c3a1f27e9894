/*
 * Builds the INSERT for a bookmark and binds its seven fields in column order. A markId of 0
 * becomes NULL through nullif, so SQLite assigns the id; any other markId is written as given.
 */
package app.bookmark

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.bible.BookMark

internal class MarkInsertAdapter : EntityInsertAdapter<BookMark>() {
  public override fun createQuery(): String =
      "INSERT OR ABORT INTO `mark` (`id`,`bookId`,`bookName`,`chapter`,`rowId`,`rowStr`,`updateTime`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

  public override fun bind(statement: SQLiteStatement, entity: BookMark) {
    statement.bindLong(1, entity.markId.toLong())
    statement.bindText(2, entity.bookId)
    statement.bindText(3, entity.bookName)
    statement.bindLong(4, entity.chapter.toLong())
    // offset fills the `rowId` column.
    statement.bindLong(5, entity.offset.toLong())
    statement.bindText(6, entity.rowStr)
    statement.bindLong(7, entity.createdAt)
  }
}
