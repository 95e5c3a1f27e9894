/*
 * Maps one QuizItem onto a quiz_info INSERT OR REPLACE statement. Room takes the SQL from
 * createQuery, and bind fills placeholders 1 to 9 in the same column order.
 */
package com.ralveria.dasbible.quiz.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.quiz.QuizItem

class QuizInfoInsertAdapter4 : EntityInsertAdapter<QuizItem>() {
    /**
     * nullif binds an id of 0 as NULL, while an id of 7 stays 7. OR REPLACE deletes any existing
     * row that conflicts on a unique key, then inserts this one.
     */
    public override fun createQuery(): String = """
        |INSERT OR REPLACE INTO `quiz_info` (`id`,`quiz_index`,`question`,`answer`,`ref`,`error`,`level`,`count`,`update_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)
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
        // update_time is nullable, so null is bound as SQL NULL instead of a number.
        val _tmpUpdateTime: Long? = entity.updateTime
        if (_tmpUpdateTime == null) {
            statement.bindNull(9)
        } else {
            statement.bindLong(9, _tmpUpdateTime)
        }
    }
}
