/*
 * Writes every field of a QuizItem back to the quiz_info row that has its id. bind fills the nine
 * SET placeholders in column order, then the WHERE key as placeholder 10.
 */
package com.ralveria.dasbible.quiz.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.quiz.QuizItem

class QuizInfoUpdateAdapter4 : EntityDeleteOrUpdateAdapter<QuizItem>() {
    /**
     * OR ABORT makes a constraint violation fail this statement and undo its changes. There is no
     * nullif here, so an id of 0 matches only a row whose id is 0.
     */
    public override fun createQuery(): String = """
        |UPDATE OR ABORT `quiz_info` SET `id` = ?,`quiz_index` = ?,`question` = ?,`answer` = ?,`ref` = ?,`error` = ?,`level` = ?,`count` = ?,`update_time` = ? WHERE `id` = ?
        """.trimMargin()

    public override fun bind(statement: SQLiteStatement, entity: QuizItem) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.quizIndex.toLong())
        statement.bindText(3, entity.question)
        statement.bindText(4, entity.answer)
        statement.bindText(5, entity.ref)
        statement.bindText(6, entity.error)
        statement.bindLong(7, entity.level.toLong())
        statement.bindLong(8, entity.count.toLong())
        val _tmpUpdateTime: Long? = entity.updateTime
        if (_tmpUpdateTime == null) {
            statement.bindNull(9)
        } else {
            statement.bindLong(9, _tmpUpdateTime)
        }
        // This is the same id as placeholder 1, so the row keeps its key. If no row has this id,
        // nothing changes.
        statement.bindLong(10, entity.id.toLong())
    }
}
