/*
 * Wraps QuizGameBinding::inflate as a function object by delegation, so invoking it with a
 * LayoutInflater returns a new QuizGameBinding.
 */
package com.ralveria.dasbible.quiz_v3

import android.view.LayoutInflater
import ui.binding.QuizGameBinding

/**
 * Referência de função para `QuizGameBinding.inflate`.
 */
internal class BindingInflater :
    Function1<LayoutInflater, QuizGameBinding> by QuizGameBinding::inflate {
    companion object {
        /**
         * One shared instance, reusable because it holds no state of its own.
         */
        val instance = BindingInflater()
    }
}
