package com.ralveria.dasbible.quiz_v3

import android.view.LayoutInflater
import com.ralveria.dasbible.databinding.ActivityQuizGameV3Binding

/**
 * Referência de função para `ActivityQuizGameV3Binding.inflate`.
 */
internal class BindingInflater :
    Function1<LayoutInflater, ActivityQuizGameV3Binding> by ActivityQuizGameV3Binding::inflate {
    /**
     * One shared instance; the class keeps no state of its own.
     */
    companion object {
        val instance = BindingInflater()
    }
}
