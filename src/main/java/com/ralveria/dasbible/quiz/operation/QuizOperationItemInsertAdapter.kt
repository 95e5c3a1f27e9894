/*
 * Binds a QuizOperationItem to an INSERT into operation_quiz_info. Thirteen columns map one to one
 * onto entity fields, and the snake_case column names differ from the Kotlin property names.
 */
package com.ralveria.dasbible.quiz.operation

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.ralveria.dasbible.quiz.operation.bean.QuizOperationItem

@Suppress(
  names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"],
)
internal class QuizOperationItemInsertAdapter : EntityInsertAdapter<QuizOperationItem>() {
  /**
   * As with the config insert, an id of 0 becomes NULL for an assigned key, and any constraint
   * conflict aborts the statement.
   */
  protected override fun createQuery(): String =
      "INSERT OR ABORT INTO `operation_quiz_info` (`id`,`quiz_id`,`quiz_replace_id`,`question`,`answer`,`ref`,`error`,`level`,`count`,`update_time`,`version`,`language`,`group_name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: QuizOperationItem) {
    statement.bindLong(1, entity.id.toLong())
    // quiz_id is bound as text, while quiz_replace_id, the value that replacement lookups match
    // against quiz ids, is bound as a number.
    statement.bindText(2, entity.quizId)
    statement.bindLong(3, entity.quizReplaceId.toLong())
    statement.bindText(4, entity.question)
    statement.bindText(5, entity.answer)
    statement.bindText(6, entity.ref)
    statement.bindText(7, entity.error)
    statement.bindLong(8, entity.level.toLong())
    statement.bindLong(9, entity.count.toLong())
    // updateTime is the one nullable field, so it is bound as SQL NULL when absent; every other
    // field is bound directly.
    val _tmpUpdateTime: Long? = entity.updateTime
    if (_tmpUpdateTime == null) {
      statement.bindNull(10)
    } else {
      statement.bindLong(10, _tmpUpdateTime)
    }
    // version is bound without conversion, so the entity already holds it as a Long.
    statement.bindLong(11, entity.version)
    statement.bindText(12, entity.language)
    statement.bindText(13, entity.groupName)
  }
}
