/*
 * Deletes one bookmark row by markId, the only value bound, so the entity's other fields play no
 * part.
 */
package app.bookmark

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.bible.BookMark

internal class MarkDeleteAdapter : EntityDeleteOrUpdateAdapter<BookMark>() {
  public override fun createQuery(): String = "DELETE FROM `mark` WHERE `id` = ?"

  public override fun bind(statement: SQLiteStatement, entity: BookMark) {
    statement.bindLong(1, entity.markId.toLong())
  }
}
