package com.ralveria.dasbible.base

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.jvm.internal.Ref

/**
 * Preferences edit block that reads the current quiz stage count, increments it,
 * stores the new value in [counter] and writes it back.
 */
class QuizStageCounter(private val counter: Ref.IntRef) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        // An absent key counts as 0, so the first call stores 1; counter.element holds the saved
        // value.
        counter.element = (prefs[NewUserTracker.quizStageKey()] ?: 0) + 1
        prefs[NewUserTracker.quizStageKey()] = counter.element
    }
}
