package com.ralveria.dasbible.base

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.util2.DataStoreHelper
import kotlin.jvm.internal.Ref

/**
 * 新用户行为统计（答题部分）：通关次数、答题次数
 */
object NewUserTracker {

    private val QUIZ_STAGE_KEY = intPreferencesKey("new_user_quiz_stage")
    private val QUIZ_ANSWER_KEY = intPreferencesKey("new_user_quiz_answer")

    fun quizStageKey() = QUIZ_STAGE_KEY

    suspend fun recordLevelUp() {
        val counter = Ref.IntRef()
        DataStoreHelper.getDataStore().edit { QuizStageCounter(counter)(it) }
    }

    suspend fun onAnswer() {
        DataStoreHelper.getDataStore().edit(QuizCountIncrementer(QUIZ_ANSWER_KEY, Ref.IntRef()))
    }
}
