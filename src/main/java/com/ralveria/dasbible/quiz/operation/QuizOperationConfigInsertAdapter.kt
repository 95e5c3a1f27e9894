/*
 * Binds a QuizOperationConfig to an INSERT into operation_config, mapping its five fields to
 * columns in declaration order.
 */
package com.ralveria.dasbible.quiz.operation

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.ralveria.dasbible.quiz.operation.bean.QuizOperationConfig

@Suppress(
  names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"],
)
internal class QuizOperationConfigInsertAdapter : EntityInsertAdapter<QuizOperationConfig>() {
  /**
   * nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the row id. OR ABORT makes a
   * conflicting row fail the statement.
   */
  protected override fun createQuery(): String =
      "INSERT OR ABORT INTO `operation_config` (`id`,`version`,`language`,`size`,`groupName`) VALUES (nullif(?, 0),?,?,?,?)"

  /**
   * Parameter indexes are 1-based and must follow the column order in createQuery.
   */
  protected override fun bind(statement: SQLiteStatement, entity: QuizOperationConfig) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindLong(2, entity.version)
    statement.bindText(3, entity.language)
    statement.bindLong(4, entity.size.toLong())
    statement.bindText(5, entity.groupName)
  }
}
