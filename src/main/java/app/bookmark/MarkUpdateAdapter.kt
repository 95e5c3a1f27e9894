/*
 * Writes every field of a bookmark over the row whose id equals its markId. The id is bound twice,
 * at 1 as the new value and at 8 for the WHERE match, so the stored id stays the same.
 */
package app.bookmark

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.bible.BookMark

internal class MarkUpdateAdapter : EntityDeleteOrUpdateAdapter<BookMark>() {
  public override fun createQuery(): String =
      "UPDATE OR ABORT `mark` SET `id` = ?,`bookId` = ?,`bookName` = ?,`chapter` = ?,`rowId` = ?,`rowStr` = ?,`updateTime` = ? WHERE `id` = ?"

  public override fun bind(statement: SQLiteStatement, entity: BookMark) {
    statement.bindLong(1, entity.markId.toLong())
    statement.bindText(2, entity.bookId)
    statement.bindText(3, entity.bookName)
    statement.bindLong(4, entity.chapter.toLong())
    statement.bindLong(5, entity.offset.toLong())
    statement.bindText(6, entity.rowStr)
    statement.bindLong(7, entity.createdAt)
    statement.bindLong(8, entity.markId.toLong())
  }
}
